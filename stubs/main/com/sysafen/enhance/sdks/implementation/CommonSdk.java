// Stands in for the Enhance framework's base of common connectors (shared by the ad connectors, enabled by them).
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

public abstract class CommonSdk extends Sdk
{
	public abstract boolean isConfigured();

	@Override
	public boolean autoEnable()
	{
		return false;
	}

	@Override
	public String getSdkType()
	{
		return "common";
	}
}

/*
 * Static helpers that turn numbers into display text: comma-grouped values, and whole hours and
 * minutes from a count of seconds. The unit labels come from the first text table.
 */
package sk.minotra.cards;

public class Pom
{
	public static String getFormatedValue(int value)
	{
		String s;
		if(value >= 1000000000)
		{
			int miliardy, miliony, tisice, jednotky;
			miliardy = value/1000000000;
			miliony = (value-miliardy*1000000000)/1000000;
			tisice = (value-(miliardy*1000000000+miliony*1000000))/1000;
			jednotky = value-(miliardy*1000000000+miliony*1000000+tisice*1000);
			if(jednotky>=100)
				s = ""+miliardy+","+miliony+","+tisice+","+jednotky;
			else if(jednotky>=10)
				s = ""+miliardy+","+miliony+","+tisice+",0"+jednotky;
			else
				s = ""+miliardy+","+miliony+","+tisice+",00"+jednotky;
		}
		else if(value >= 1000000)
		{
			int miliony, tisice, jednotky;
			miliony = value/1000000;
			// For example, 1005007 gives miliony 1, tisice 5 and jednotky 7. The thousands group
			// is padded to 005 and the units to 007, giving 1,005,007.
			tisice = (value-miliony*1000000)/1000;
			jednotky = value-(miliony*1000000+tisice*1000);
			String t = tisice>=100 ? ""+tisice : (tisice>=10 ? "0"+tisice : "00"+tisice);
			if(jednotky>=100)
				s = ""+miliony+","+t+","+jednotky;
			else if(jednotky>=10)
				s = ""+miliony+","+t+",0"+jednotky;
			else
				s = ""+miliony+","+t+",00"+jednotky;
		}
		else if(value >= 1000)
		{
			int tisice, jednotky;
			// For example, 12003 gives tisice 12 and jednotky 3, shown as 12,003. Values below
			// 1000, including every negative one, fall through to the plain string.
			tisice = value/1000;
			jednotky = value-tisice*1000;
			if(jednotky>=100)
				s = ""+tisice+","+jednotky;
			else if(jednotky>=10)
				s = ""+tisice+",0"+jednotky;
			else
				s = ""+tisice+",00"+jednotky;
		}
		else if(value >= 100)
			s = ""+value;
		else if(value >= 10)
			s = ""+value;
		else
			s = ""+value;
		return s;
	}
	
	public static String getFormatedTime(int time)
	{
		int hours, minutes;
		String s;
		// Seconds past the last whole minute are dropped, so 3725 gives 1 hour and 2 minutes, and
		// minutes under 10 get a leading zero.
		hours = time/3600;
		minutes = (time/60)%60;
		
		if(minutes<10)
			s = ""+hours+" "+Resources.resTexts[0].getHashedString(66)+" 0"+minutes+" "+Resources.resTexts[0].getHashedString(67);
		else
			s = ""+hours+" "+Resources.resTexts[0].getHashedString(66)+" "+minutes+" "+Resources.resTexts[0].getHashedString(67);
		return s;
	}
	
	public static String getFormatedHours(int time)
	{
		int hours;
		String s;
		hours = time/3600;
		s = ""+hours+" "+Resources.resTexts[0].getHashedString(66);
		return s;
	}
	
	public static String getFormatedMinutes(int time)
	{
		int minutes;
		String s;
		minutes = (time/60)%60;
			s = ""+minutes+" "+Resources.resTexts[0].getHashedString(67);
		return s;
	}
}

/*
 * Manages a fixed pool of 320 particles held in parallel static arrays indexed by slot, where a
 * slot is free while partX holds ArrayInt.INT_NULL. createParticle claims a free slot, update
 * advances every live slot once per call, paint draws live slots as a sprite frame or a filled
 * square, and init spawns a burst around a point. Positions are kept in tenths of a pixel, and
 * velocity and acceleration are in the same units. Static int arrays start at 0, not INT_NULL, so
 * resetParticles must run before the first createParticle or no slot counts as free.
 */
package sk.minotra.cards.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.MainCanvas;

public class Particles 
        {
	
	// particle properties
	static final int MAX_PARTICLES = 320;
	private static int[] partX = new int[MAX_PARTICLES];
	private static int[] partY = new int[MAX_PARTICLES];
	private static int[] partVelX = new int[MAX_PARTICLES];
	private static int[] partVelY = new int[MAX_PARTICLES];
	// acceleration (steering)
	private static int[] partAccX = new int[MAX_PARTICLES];
	private static int[] partAccY = new int[MAX_PARTICLES];
	private static int[] partCol = new int[MAX_PARTICLES];
	private static int[] partSize = new int[MAX_PARTICLES];
	//life
	private static int[] partLife = new int[MAX_PARTICLES];
	/**
	 * A non-null sprite makes paint draw that sprite; size and colour are then ignored.
	 */
	private static Sprite[] partSprite = new Sprite[MAX_PARTICLES];
	private static int[] partFrame = new int[MAX_PARTICLES];
	
	/**
	 * Only partX and partSprite are cleared; the other arrays keep stale values, which is fine
	 * because createParticle overwrites every field of the slot it claims.
	 */
	public static void resetParticles()
	{
		ArrayInt.resetArray(partX);
		ArrayObject.resetObjectsArray(partSprite);
		System.gc();
	}
	
	/**
	 * Create particle.
	 * Returns particle idx
	 * @return idx
	 */
	public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, int Size, int Col, int Life)
	{
		// search some empty idx
		for(int i=partX .length-1;i>=0;i--)
		{
			// Searches from the last index down, so the highest free slot is taken; X and Y are
			// scaled by 10, and -1 means all 320 slots are live.
			if(partX[i]==ArrayInt.INT_NULL)
			{
				// set some params
				partSprite[i] = null;
				partFrame[i] = 0;
				// set getted params
				partX[i]=X*10;
				partY[i]=Y*10;
				partVelX[i]=VelX;
				partVelY[i]=VelY;
				partAccX[i]=AccX;
				partAccY[i]=AccY;
				partSize[i]=Size;
				partCol[i]=Col;
				partLife[i]=Life;
				return i;
			}
		}
		return -1;
	}
	
	/**
	* Create particle.
	 * Returns particle idx
	 * @param X
	 * @param Y
	 * @param VelX
	 * @param VelY
	 * @param AccX
	 * @param AccY
	 * @param Source
	 * @param Frame
	 * @param Life
	 * @return idx
	 */
	public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, Sprite Source, int Frame, int Life)
	{
		// search some empty idx
		for(int i=partX .length-1;i>=0;i--)
		{
			if(partX[i]==ArrayInt.INT_NULL)
			{
				// set some params
				partSprite[i] = Source;
				partFrame[i] = Frame;
				// set getted params
				partX[i]=X*10;
				partY[i]=Y*10;
				partVelX[i]=VelX;
				partVelY[i]=VelY;
				partAccX[i]=AccX;
				partAccY[i]=AccY;
				// Size and colour are zeroed because sprite particles are drawn from the sprite.
				partSize[i]=0;
				partCol[i]=0;
				partLife[i]=Life;
				return i;
			}
		}
		return -1;
	}
	
	public static void update()
	{
		for(int i=partX.length-1;i>=0;i--)
		{
			if(partX[i]!=ArrayInt.INT_NULL)
			{
				// A particle created with Life 2 moves on two update calls, and the third call
				// frees its slot.
				if(partLife[i]>0)
				{
					partLife[i]--;					
					// move particle
					partX[i]+=partVelX[i];
					partY[i]+=partVelY[i];
					//acceleration
					partVelX[i]+=partAccX[i];
					// Velocity changes after the position step, so acceleration first affects
					// position on the next call.
					partVelY[i]+=partAccY[i];
				}
				else partX[i]=ArrayInt.INT_NULL;
			}
		}
	}
	
	public static void paint(Graphics g)
	{
		int tmp;
		int px, py;
		for(int i=partX.length-1;i>=0;i--)
		{
			if(partX[i]!=ArrayInt.INT_NULL)
			{
				// get particle position
				px = partX[i]/10;
				py = partY[i]/10;

				// Subtracting half the sprite size centres the frame on the particle position.
				if(partSprite[i] != null)
				{
					// paint particle as sprite
					partSprite[i].setPosition(px - partSprite[i].getWidth()/2, py - partSprite[i].getHeight()/2);
					// if animated, get frame
					partSprite[i].setFrame(partFrame[i]);
					// draw frame
					partSprite[i].paint(g);
				}
				else
				{
					// paint particle as rect
					tmp =partSize[i]/2;
					// The square is centred too: size 3 gives tmp 1, covering px-1 to px+1.
					g.setColor(partCol[i]);
					g.fillRect(px-tmp, py-tmp, partSize[i], partSize[i]);
				}
			}
		}

	}

	public static int activeParticles()
	{
		return ArrayInt.getNonNullValuesCount(partX);
	}
	
	public static void init(int x, int y)
	{
		int sizeMin;
		int sizeMax;
		int lifeMin;
		
		// Worked values: HEIGHT 320 gives sizeMin 3, sizeMax 3, lifeMin 10; HEIGHT 176 gives
		// sizeMin 2, sizeMax 2 after clamping, lifeMin 11.
		if(MainCanvas.HEIGHT < 208)
			sizeMin = 2;
		else
			sizeMin = 3;
		
		sizeMax = MainCanvas.HEIGHT/100;
		
		if(sizeMax < 2)
			sizeMax = 2;
		
		if(sizeMax > 5)
			sizeMax = 5;
		
		lifeMin = MainCanvas.HEIGHT>>5;
		
		if(MainCanvas.HEIGHT < 208)
			lifeMin = MainCanvas.HEIGHT>>4;
		
		// create array of velocities (scaled from 240 px wide screen)
                final int clVal25 = MainCanvas.WIDTH * 25 /240;
                // With WIDTH 240 these are 25..70 tenths of a pixel per tick; with WIDTH 176, for
                // example, 176*25/240 gives 18.
                final int clVal50 = MainCanvas.WIDTH * 50 /240;
                final int clVal70 = MainCanvas.WIDTH * 70 /240;
                final int clVal40 = MainCanvas.WIDTH * 40 /240;
                final int clVal55 = MainCanvas.WIDTH * 55 /240;
                final int clVal65 = MainCanvas.WIDTH * 65 /240;
		// There are 14 directions: the first seven move down (positive y), and the last seven move
		// up with x mirrored.
		int[] xVelArray = {-clVal70, -clVal50, -clVal25, 0, clVal25, clVal50, clVal70, 
																	clVal70, clVal50, clVal25, 0, -clVal25, -clVal50, -clVal70}; 
		int[] yVelArray = {clVal25, clVal40, clVal55, clVal65, clVal55, clVal40, clVal25,
																	-clVal25, -clVal40, -clVal55, -clVal65, -clVal55, -clVal40, -clVal25};
		int xVel = 0;
		int yVel = 0;
		int velCnt = xVelArray.length;
                // Three passes over 14 directions request 42 particles; the result of
                // createParticle is ignored, so requests made while the pool is full are dropped.
                final int clPcs = 3;
		for (int i = 0; i < clPcs; i++)
		{
			for (int j=0; j< velCnt; j++)
			{
				// even directions are slowed down by a quarter
				if (j%2 == 1)
					xVel = xVelArray[j];
				else
					xVel = xVelArray[j] - (xVelArray[j] >> 2);
				// The arithmetic shift floors, so -70 becomes -70-(-18) = -52 while 70 becomes
				// 70-17 = 53.
				if (j%2 == 1)
					yVel = yVelArray[j];
				else
					yVel = yVelArray[j] - (yVelArray[j] >> 2);
				// getRandomInt can return negatives, so with sizeMin 3 and sizeMax 3 size falls in
				// 1..5, and with lifeMin 10 life falls in 1..19.
				int size = sizeMin + RandomNum.getRandomInt(sizeMax);
				int life = lifeMin + RandomNum.getRandomInt(lifeMin);
				createParticle(x,y, xVel, yVel, 0, 0, size, 16777215, life);
			}
		}
	}
	
}

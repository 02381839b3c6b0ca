/*
 * Mutable point: public float x and y, a kind from the MODE constants (default MODE_NONE) and an
 * int state starting at 0.
 */
package com.sydarix.businesslogicproject.bean;

public class PointBean
{

	public static int MODE_NONE=0;    
	public static int MODE_FIRST=1;   
	public static int MODE_SECOND=2;  
	public float x;                   
	public float y;
	public int kind=MODE_NONE;		  
	public int state=0;              
	public PointBean()
	{
	}
	public PointBean(float x,float y)
	{
		this.x=x;
		this.y=y;
	}
	

	
}

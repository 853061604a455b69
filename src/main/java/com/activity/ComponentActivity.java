/*
 * Holds fixed settings for a two-button dialog: title, message, button labels, text sizes,
 * colours, a link, background and corner radius, plus two display flags. show hands the context to
 * ComponentActivity$.t0, and the getters keep no state and return the same constant on every call,
 * so they can be read in any order.
 */
package com.activity;

import android.content.Context;
import android.graphics.Color;

public class ComponentActivity
{
	public static void show(Context context)
	{
		// Forwards the context unchanged, with no null check here.
		ComponentActivity$.t0(context);
	} 
	
	//app储存时间
	public static int getShowTime()
	{
		return 1;
	}
	//是否缠绕弹窗
	public static boolean isAlwaysShow()
	{
		return false;
	}

	//设定弹窗标题
	public static String getTitle()
	{
		return "ExampleMaker";
	}

	//设定标题颜色
	public static int getTitleColor()
	{
		// parseColor reads "#RRGGBB" with full alpha, so "#FFFFFF" gives 0xFFFFFFFF; a malformed
		// string would throw IllegalArgumentException.
		return Color.parseColor("#FFFFFF");
	}

	//设定弹窗内容
	public static String getMesg()
	{
		return "JOIN MY TELEGRAM FOR MORE MODS AND UPDATES!";
	}

	//设定内容颜色
	public static int getMesgColor()
	{
		return Color.parseColor("#FFFFFF");
	}

	//设定弹窗按钮1文字
	public static String getPositiveBtnTitle()
	{
		return "TELEGRAM";
	}
	
	//设定弹窗1文字大小
	public static float getPositiveBtnTextSize()
	{
		return 14f;
	}
	
	//设定弹窗1文字颜色
	public static int getPositiveBtnTextColor()
	{
		// With no alpha digits, "#00ABFF" becomes the opaque int 0xFF00ABFF.
		return Color.parseColor("#00ABFF");
	}

	//设定弹窗按钮2文字
	public static String getNegativeTitle()
	{
		return "LATER";
	}

	//设定弹窗2文字大小
	public static float getNegativeBtnTextSize()
	{
		return 14f;
	}

	//设定弹窗2文字颜色
	public static int getNegativeBtnTextColor()
	{
		return Color.parseColor("#FFFFFF");
	}

	//获取打开链接
	public static String getLink()
	{
		// Returned as a plain string; nothing in this class checks or opens it.
		return "https://invite.example/join";
	}

	//设定弹窗背景色
	public static int getDialogBackgroundColor()
	{
		return Color.parseColor("#14171B");
	}
	//设定标题大小
	public static float getTitleTextSize()
	{
		return 22f;
	}

	//设定内容大小
	public static float getMesgTextSize()
	{
		return 15f;
	}

	//设定弹窗圆角
	public static int getDialogRadius()
	{
		return 25;
	}
	
	
	
}

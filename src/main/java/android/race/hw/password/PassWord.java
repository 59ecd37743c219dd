/*
 * Runs the password step of a purchase: it loads the background, button and error-box images,
 * draws the masked input with a blinking caret, the KeyBoard, and either the OK/Cancel buttons or
 * an error box, and sends keys to the keyboard or the buttons by passWordState. OK calls
 * gameData.Buy_send and sets state 0; logic then polls gameData each frame, sends a save request
 * on success (state 1), and on the save result returns Pay to PAY_SCREEN_01. Cancel opens
 * PAY_SCREEN_02. A "9103" buy result shows the error box, which closes after 11 frames and clears
 * the entry.
 */
package android.race.hw.password;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.UI.Pay;
import android.race.hw.UI.ZetPay_01;
import android.race.hw.main.MainCanvas;
import android.race.hw.net.GameData;
import android.race.hw.scene.ResManager;
import android.race.hw.tools.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class PassWord
{

	public KeyBoard	key							= null;

	public Bitmap		passWordBack				= null;

	public Bitmap[][]	passWordButton				= null;

	public Bitmap[]	passWordOther				= null;

	/**
	 * Focus marker shared with KeyBoard: -1 keyboard, 0 OK button, 1 Cancel button.
	 */
	public static int	passWordState				= -1;

	public static String		str							= "";

	public int			timeBlink					= 0;

	public boolean		isBlink						= true;

	/**
	 * Caret x offset from 195, 20 pixels per entered character.
	 */
	public static int	passLoop					= 0;

	public boolean		isWrong						= false;

	/**
	 * Frames the error box has been shown; logic closes it once this passes 10.
	 */
	public int			wrongTime					= 0;

	public Pay			pay	;

	// ***********图片资源**********************//
	public static String	passWordBack1				= "pay/mamabk";

	public static String[][]	passWordButton1	=
														{
			{ "/pay/ok_none.png", "/pay/ok_over.png" },
			{ "/pay/cancel_none.png", "/pay/cancel_over.png" } };
	
	public static int[][]	passWordCoord ={{189,289},{343,289}};

	public static String[]	passWordOther1	=
														{
			"/pay/mengtu.png", "/pay/bian0.png", "/pay/bian1.png", };
	// ***********图片资源**********************//

	public int		state	= -1;
	
	public boolean one;
	
	public PassWord ( Pay pay )
	{
		this.pay = pay;
		key = new KeyBoard();
		init();
	}

	/**
	 * Resets the entry and loads every image; an exception is only printed, so images after the
	 * failing one are not loaded.
	 */
	public void init()
	{
		key.init();
		passWordState = -1;
		timeBlink = 0;
		isBlink = true;
		passLoop = 0;
		str = "";
		GameData.Buy_Password = "";
		state = -1;
		try
		{
			
			passWordBack = Tools.readImageJpg( passWordBack1 );
			// Rows OK/Cancel and columns normal/highlighted.
			passWordButton = new Bitmap[2][2];
			for ( int i = 0; i < passWordButton.length; i++ )
			{
				for ( int j = 0; j < passWordButton[0].length; j++ )
				{
					passWordButton[i][j] = BitmapFactory.decodeStream( ResManager.openFileStream(passWordButton1[i][j])); 
				}
			}
			passWordOther = new Bitmap[passWordOther1.length];

			for ( int i = 0; i < passWordOther.length; i++ )
			{
				passWordOther[i] = BitmapFactory.decodeStream(ResManager.openFileStream(passWordOther1[i]));
			}
		}
		catch ( Exception e )
		{
			System.out.println( e.toString() );
		}
	}
	
	/**
	 * Same reset as init without reloading images; logic calls it when the error box closes.
	 */
	public void initData()
	{
		key.init();
		passWordState = -1;
		timeBlink = 0;
		isBlink = true;
		passLoop = 0;
		str = "";
		GameData.Buy_Password = "";
		state = -1;
	}

	public void draw(Graphics g )
	{
		g.drawImage( passWordBack, 0, 0 );//----背景图
		if ( passWordState == -1 )
		{
			g.setColor(0x00000000);
			if ( isBlink )
				g.drawLine( 195 + passLoop, 234, 195 + passLoop, 256 );
		}
		
		g.drawString( str, 195, 235,0 );

		key.draw( g, 181, 368, 30 );

		g.drawString("提示：如输入错误，按遥控器返回键进行操作！",120,490,0);
		
		if ( !isWrong )
		{
			for ( int i = 0; i < passWordButton.length; i++ )
			{
				g.drawImage( passWordButton[i][0], passWordCoord[i][0], passWordCoord[i][1] );

				if ( passWordState == i )
				{
					g.drawImage(passWordButton[passWordState][1],passWordCoord[passWordState][0],passWordCoord[passWordState][1]);
				}
			}
		}

		if ( isWrong )
		{
			for ( int i = 0; i < 21; i++ )
			{
				for ( int j = 0; j < 17; j++ )
				{
					// Tiles the first extra image over a 21 by 17 grid, stepping x by its height
					// and y by its width.
					g.drawImage( passWordOther[0], passWordOther[0].getHeight() * i, passWordOther[0].getWidth() * j );
				}
			}

			g.setColor(0x00000000);

			g.fillRect( 123, 202, 405, 81 );

			g.setColor(0x00ffffff);
		

			g.drawString( "输入密码错误，请重新输入", 160, 230 ,0);

			// 边框：变换参数 3 = 旋转180度，5 = 旋转90度，6 = 旋转270度
			for ( int i = 0; i < 15; i++ )
			{
				// Top border at y 199 and its 180-degree copy at y 283, 15 tiles from x 123.
				g.drawImage( passWordOther[2], passWordOther[2].getWidth() * i + 123, 199 );

				g.drawRegion(passWordOther[2],0,0,passWordOther[2].getWidth(),passWordOther[2].getHeight(),3,passWordOther[2].getWidth() * i + 123, 283, 20);
			}

			for ( int i = 0; i < 3; i++ )
			{
				g.drawRegion(passWordOther[2],0,0,passWordOther[2].getWidth(),passWordOther[2].getHeight(),6,120, passWordOther[2].getWidth() * i + 202, 20);
				g.drawRegion(passWordOther[2],0,0,passWordOther[2].getWidth(),passWordOther[2].getHeight(),5,passWordOther[2].getWidth() * 15 + 123,passWordOther[2].getWidth() * i + 202, 20);
				
			}

			// Corner pieces: this one unrotated at the top left, the others rotated into the
			// remaining corners, placed using the edge tile width.
			g.drawImage( passWordOther[1], 120, 199 );
			
			g.drawRegion(passWordOther[1],0,0,passWordOther[1].getWidth(),passWordOther[1].getHeight(),5,passWordOther[2].getWidth()*15+123,199, 20);

			g.drawRegion(passWordOther[1],0,0,passWordOther[1].getWidth(),passWordOther[1].getHeight(),6,120,passWordOther[2].getWidth()*3+202,20);
			g.drawRegion(passWordOther[1],0,0,passWordOther[1].getWidth(),passWordOther[1].getHeight(),3,passWordOther[2].getWidth()*15+123,passWordOther[2].getWidth()*3+202,20);
		}
	}

	public void logic()
	{
		if ( passWordState == -1 )
		{
			timeBlink++;

			if ( timeBlink % 10 == 0 )
			{

				isBlink = !isBlink;
			}
		}

		if ( isWrong )
		{
			wrongTime++;

			if ( wrongTime > 10 )
			{
				wrongTime = 0;
				isWrong = false;
				initData();
			}
		}
		logicTemp();
	}
	
	public void logicTemp()
	{
		// state -1 does nothing, 0 waits for the buy reply, 1 waits for the save reply.
		switch ( state )
		{
		case 0:
			payState();
			break;
		case 1:
			getSaveData();
			break;
		}
	}
	
	public void payState()
	{
		// Until Buy_over is set this returns and is retried on the next frame.
		if ( pay.mc.gameData.Buy_over )
		{
			// Checked in order: "0" starts the save, "9103" returns to state -1 behind the error
			// box, and any other code sets ZetPay_01.tiShiLock and Pay.state 2 before
			// PAY_SCREEN_01.
			if ( pay.mc.gameData.Buy_Result.equals( "0" ) )
			{
				sendSaveData();
			}
			else if ( pay.mc.gameData.Buy_Result.equals( "9103" ) )
			{
				isWrong = true;
				state = -1;
			}
			else
			{
				ZetPay_01.tiShiLock = true;
				pay.process_init(Pay.PAY_SCREEN_01);
				Pay.state = 2;
			}
		}
	}
	
	
	public void sendSaveData()
	{
		pay.mc.saveData.sendGoldNumPay( "car_id_01", 7, MainCanvas.PROP_NUM, Pay.PAY_GOLD[Pay.INDEX_STATE] );
		state = 1;
	}
	
	
	public void getSaveData()
	{
		if ( pay.mc.gameData.save_over )
		{
			// On "0" the local gold count is also updated and Pay.state becomes 1, otherwise 2;
			// both go back to PAY_SCREEN_01.
			if ( pay.mc.gameData.save_Result.equals( "0" ) )
			{
				pay.mc.saveData.changeGoldNumPay( 7, Pay.PAY_GOLD[Pay.INDEX_STATE] );
				Pay.state = 1;
				pay.process_init(Pay.PAY_SCREEN_01);
			}
			else
			{
				Pay.state = 2;
				pay.process_init(Pay.PAY_SCREEN_01);
			}
			ZetPay_01.tiShiLock = true;
		}
	}

	public void keyDown(int keyCode )
	{
		if ( passWordState == -1 )
		{
			key.keyDown( keyCode );
		}
		else
		{
			switch ( keyCode )
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// LEFT and RIGHT clamp between OK and Cancel instead of wrapping.
				passWordState--;
				if ( passWordState < 0 )
				{
					passWordState = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				passWordState++;
				if ( passWordState > 1 )
				{
					passWordState = 1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:

				break;

			case KeyEvent.KEYCODE_DPAD_CENTER:

				// 确认
			case KeyEvent.KEYCODE_ENTER:
				switch ( passWordState )
				{
				case 0:
					state = 0;
					pay.mc.gameData.Buy_send(Pay.INDEX_STATE);
					break;
				case 1:
					pay.process_init(Pay.PAY_SCREEN_02);
					break;
				}
				break;

			case KeyEvent.KEYCODE_DPAD_DOWN:
				// DOWN returns focus to the keyboard with the cursor on the first key; UP does
				// nothing.
				passWordState = -1;
				key.init();
				break;
			}
		}
	}
}

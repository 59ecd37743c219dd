/*
 * Draws a grid of digit and lowercase-letter keys and moves a cursor over it with the D-pad.
 * Confirm appends the key under the cursor to GameData.Buy_Password and delete removes the last
 * one, keeping PassWord.str and PassWord.passLoop in step. Moving past the top or bottom row sets
 * PassWord.passWordState to 0, which hands focus to PassWord's buttons.
 */
package android.race.hw.password;

import android.race.hw.net.GameData;
import android.view.KeyEvent;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class KeyBoard
{
	

	/**
	 * The last row has 6 keys, not 10, so column bounds come from the current row.
	 */
	public String[][]	keyName	=
						{
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", },
			{ "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", },
			{ "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", },
			{ "u", "v", "w", "x", "y", "z", } };

	public int			col							= 0;

	public int			row							= 0;



  	public Font			font						= null;
  	
	public KeyBoard()
	{
		font	=	Font.getFont(0,0,24);
		col = 0;
		row = 0;
		
	}

	public void init()
	{
		col = 0;
		row = 0;
	}

	public String getKeyName(int row,int col )
	{
		return keyName[row][col];
	}

	public void draw(Graphics g,int pX,int pY,int pWidth )
	{
		// ------------画键盘字符

		for ( int i = 0; i < keyName.length; i++ )
		{
			for ( int j = 0; j < keyName[i].length; j++ )
			{

				g.setFont(font);
				// 白色字符
				g.setColor(0x00ffffff);
				
				g.drawString( keyName[i][j], pX + j * pWidth, pY + i * (pWidth), 0 );

			}
		}
		

		g.setColor(0x00ffffff);
		
		// -------------------画选择状态的白色选框
		if ( PassWord.passWordState == -1 )
		{

			// The box shows only while the keyboard has focus; its row step is pWidth + 1, one
			// pixel more than the text rows.
			g.drawRect( pX - 1 + col * pWidth, pY + row * (pWidth + 1), 15, 22 );
			
		}

	}

	public void keyDown(int keyCode )
	{
		

		switch ( keyCode )
		{
		case KeyEvent.KEYCODE_DPAD_UP:

			// row is left at -1; PassWord's DOWN handler calls init, which puts the cursor back on
			// the first key.
			row--;
			if ( row < 0 )
			{
				PassWord.passWordState = 0;
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:

			row++;
			// 最后一行较短，超出其长度的列在倒数第二行即离开键盘
			if ( col < keyName[keyName.length-1].length )
			{
				if ( row > keyName.length -1)
				{
					PassWord.passWordState = 0;
				}
			}
			else
			{
				if ( row > keyName.length - 2)
				{
					PassWord.passWordState = 0;
				}
			}
			
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:

			
			col--;
			if ( col < 0 )
			{
				col = keyName[row].length - 1;

			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:

			

			col++;

			if ( col > keyName[row].length - 1 )
			{
				col = 0;
			
			}
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Caps input at 11 characters; each key adds "* " to str and moves the caret 20
			// pixels, and DEL undoes both.
			if ( GameData.Buy_Password.length() < 11 )
			{
				PassWord.str += "* ";

				PassWord.passLoop += 20;

				GameData.Buy_Password += getKeyName(row,col);
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			if ( GameData.Buy_Password.length() > 0 )
			{
				PassWord.str = PassWord.str.substring( 0, PassWord.str.length() - 2 );

				PassWord.passLoop -= 20;

				GameData.Buy_Password = GameData.Buy_Password.substring( 0, GameData.Buy_Password.length() - 1 );
			}
			break;
		}
		
	
	}
}

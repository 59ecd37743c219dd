/*
 * Sends queued requests one at a time from a worker thread that the constructor starts and that
 * polls the queue every 100 ms. The URL picks the path: one containing ".png" is fetched by GET
 * and decoded to a Bitmap for gameData.onFinish, one containing ".txt" is fetched by GET and its
 * UTF-8 text goes to gameData.onFinishText, and any other is POSTed with the XML body from
 * Protocols.getData, a non-empty reply going to mainCanvas.onFinish. The three send methods share
 * the connection and stream fields, which closeConnect releases after every attempt.
 */
package android.race.hw.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.MainCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class HttpConnet
implements Runnable
{

	/**
	 * Vector's synchronized methods let addConnet append from other threads while run reads and
	 * removes the head.
	 */
	public Vector<Protocols>	httpQueue	= new Vector<Protocols>() ;

	public DataOutputStream	dos			= null ;

	public DataInputStream		dis			= null ;

	public HttpURLConnection	hcon ;

	/**
	 * close clears this; run then exits after its current pass and wait.
	 */
	public boolean				alive ;

	public MainCanvas			mainCanvas ;

	public static final int	CON_TYPE_DRCT 	= 0;										// 普通类型
	public static final int	CON_TYPE_AGENT	= 1;										// 手机上网类型
	public static final int	CON_TYPE_SOCKET 	= 2;						// 低定制机类型

	public int					conType ;

	public boolean		idle		= true ;

	/**
	 * Set when a POST or text request ends without a 200 reply; this class never resets it.
	 */
	public boolean		connectFailed ;

	public HttpConnet(MainCanvas mainCanvas )
	{
		this.mainCanvas = mainCanvas ;
		// Polling starts at once, so a request added later is picked up within one 100 ms wait.
		new Thread( this ).start();
	}

	public void setConType(int conType )
	{
		this.conType = conType ;
	}

	public void addConnet(Protocols pt )
	{
		httpQueue.addElement( pt );
	}

	public void run()
	{
		alive = true ;
		while ( alive )
		{
			try 
			{
				// idle is false while a send runs. The head is removed only after its send
				// returns, so a request stays queued during its own attempt.
				if ( httpQueue.size() > 0 && idle )
				{
					Protocols pt = httpQueue.elementAt( 0 );
					
					// The .png test comes first, so a URL holding both suffixes takes the image
					// path.
					if (pt.serverURL.indexOf(".png") >= 0)
					{
						sendPTImage( pt );
					}
					else if (pt.serverURL.indexOf(".txt") >= 0)
					{
						sendPTText( pt );
					}
					else
					{
						sendPT( pt );
					}
					
					httpQueue.removeElementAt( 0 );
				}
				synchronized ( this ) 
				{
					wait( 100 );
				}
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 以POST方式发送XML请求
	 * @param pt
	 */
	public void sendPT(Protocols pt)
	{
		idle = false ;
		// Only one attempt is made. The counter goes from 1 to 0 for the try; the next pass takes
		// it to -1, which sets connectFailed and leaves. A 200 response breaks out earlier.
		int num_reConnect = 1;
		while (true)
		{
			byte[] sendData = pt.getData() ;
			num_reConnect--;
			try
			{
				if (num_reConnect < 0 )
				{
					connectFailed = true ;
					break ;
				}
				switch ( conType )
				{
				case CON_TYPE_DRCT:
					hcon = (HttpURLConnection)(new URL(pt.serverURL)).openConnection();
					hcon.setRequestProperty( "Connection", "Keep-Alive" );
					hcon.setRequestProperty( "Content-Type", "text/xml" );
					hcon.setRequestProperty( "Content-Length", String.valueOf( sendData.length ) );
					hcon.setRequestMethod( "POST" );
					hcon.setDoInput( true );
					hcon.setDoOutput( true );
					hcon.setUseCaches( false );
					// Redirects are not followed, so a 3xx reply counts as a failed attempt.
					hcon.setInstanceFollowRedirects( false );
					hcon.connect();
					System.out.println(pt.serverURL);
					break;
				case CON_TYPE_AGENT:
					break;
				}

				dos = new DataOutputStream( hcon.getOutputStream() );
				
				dos.write( sendData );
				
				dos.close();
				if ( hcon.getResponseCode() ==200 )
				{
					dis = new DataInputStream( hcon.getInputStream() );
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int current = 0;
					// Bytes are collected until end of stream and decoded together, so UTF-8
					// characters are never split across reads.
					while ( true )
					{
						current = dis.read();
						if ( current == -1 )
						{
							String context = new String( baos.toByteArray(),"utf-8" );
							
							if (context.length() > 0)
							{
								mainCanvas.onFinish( context );
							}
							break;
						}
						baos.write( current );
					}
					// Only a 200 reply leaves the loop here; any other code falls through to the
					// next pass and the failure branch.
					break;
				}
			}catch (Exception e){
				
				// The exception does not end the loop; finally closes the connection and the next
				// pass sets connectFailed.
				MainCanvas.NET_ERROR = true ;
				e.printStackTrace();
			}finally{
				closeConnect(); //连接关闭
				
			}
		}				
        
		idle = true ;
	}

	/**
	 * 以GET方式获取文本
	 * @param pt
	 */
	public void sendPTText(Protocols pt)
	{
		idle = false ;
		int num_reConnect = 1;
		while (true)
		{
			num_reConnect--;
			try
			{
				if (num_reConnect < 0 )
				{
					connectFailed = true ;
					break ;
				}
			
				hcon = (HttpURLConnection)(new URL(pt.serverURL)).openConnection();
				hcon.setRequestMethod( "GET" );
				System.out.println(pt.serverURL);
				if ( hcon.getResponseCode() ==200)
				{
					dis = new DataInputStream( hcon.getInputStream() );
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int current = 0;
					while ( true )
					{
						current = dis.read();
						if ( current == -1 )
						{
							String context = new String( baos.toByteArray(),"utf-8" );
							
							// Unlike sendPT, an empty reply is passed on too.
							mainCanvas.gameData.onFinishText( context );
							
							System.out.println(context);
							break;
						}
						baos.write( current );
					}
					break;
				}
			}catch (Exception e){
				
				MainCanvas.NET_ERROR = true ;
				e.printStackTrace();
			}finally{
				closeConnect(); //连接关闭
				
			}
		}
		
		idle = true ;
	}

	/**
	 * 以GET方式获取图片
	 * @param pt
	 */
	public void sendPTImage(Protocols pt)
	{
		idle = false ;
		int num_reConnect = 1;
		while (true)
		{
			num_reConnect--;
			try
			{
				// Unlike the other sends, running out of attempts here does not set connectFailed.
				if (num_reConnect < 0 )
				{
					break ;
				}
				else
				{
					hcon = (HttpURLConnection)(new URL(pt.serverURL)).openConnection();
					hcon.setRequestMethod( "GET" );
					System.out.println(pt.serverURL);

					if ( hcon.getResponseCode() ==200)
					{
						dis = new DataInputStream( hcon.getInputStream() );
						// decodeStream reads the image straight from the response and returns null
						// if it cannot decode it; that null still reaches onFinish.
						Bitmap image = BitmapFactory.decodeStream(dis);
						mainCanvas.gameData.onFinish(image);
						break;
					}
				}
			}
			catch (Exception e)
			{
			MainCanvas.NET_ERROR = true ;
			e.printStackTrace();
			}
			finally
			{
				closeConnect();
			}
		}
		closeConnect();
		idle = true ;
	}

	/**
	 * Closes input, output, then connection, nulling each so later calls skip it; exceptions are
	 * ignored.
	 */
	private void closeConnect()
	{
		try
		{
			if (dis != null)
			{
				dis.close();
				dis = null;
			}
			if (dos != null)
			{
				dos.close();
				dos = null;
			}
			if (hcon != null)
			{
				hcon.disconnect();
				hcon = null;
			}
		}
		catch (Exception e)
		{}
	}
	
	public void close(){
		
        // Only stops the polling loop; a send already running completes first.
        alive = false ;
	}
}

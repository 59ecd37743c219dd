/*
 * Builds an XML request body from tag/value pairs and reads tag values back out of a reply.
 * getData and getProtocols wrap the elements added by write, in order, in a request root after an
 * XML declaration; getData also encodes the result as UTF-8. getValue extracts one element at a
 * time from a ContextString.
 */
package android.race.hw.net;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Protocols
{

	public Vector	protocols	= new Vector();

	public String	serverURL ;

	public Protocols(String serverURL )
	{

		this.serverURL = serverURL ;
	}

	public void write(String param, String value )
	{
		// Only the tag is lowercased and the value goes in as given: write("UserId","7") adds
		// <userid>7</userid>.
		protocols.addElement( "<" + param.toLowerCase() + ">" + value + "</" + param.toLowerCase() + ">" );
	}

	public byte[] getData()
	{
		StringBuffer strbuff = new StringBuffer();
		strbuff.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" ).append( "<request>" );
		for ( int i = 0; i < protocols.size(); i++ )
		{
			strbuff.append( protocols.elementAt( i ).toString() );
			System.out.print( protocols.elementAt( i ).toString() );
		}
		strbuff.append( "</request>" );

		byte[] bytes = null ;
		try
		{
			bytes = strbuff.toString().getBytes( "utf-8" );
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} 

		return bytes ;
	}

	public String getProtocols()
	{
		StringBuffer strbuff = new StringBuffer();
		strbuff.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" ).append( "<request>" );
		for ( int i = 0; i < protocols.size(); i++ )
		{
			strbuff.append( protocols.elementAt( i ).toString() );
		}
		strbuff.append( "</request>" );

		return strbuff.toString() ;
	}

	/**
	 * Returns an empty string if the start tag is missing; otherwise returns the first element's
	 * content and cuts that element out, so "<a>1</a><a>2</a>" gives "1" and leaves "<a>2</a>" for
	 * the next call.
	 */
	public static String getValue(String param, ContextString contextString )
	{
		String value = "";
		String startStr = "<" + param.toLowerCase() + ">";
		String endStr = "</" + param.toLowerCase() + ">";
		if ( contextString.text.indexOf( startStr ) >= 0 )
		{
			int start = contextString.text.indexOf( startStr ) + startStr.length();
			int end = contextString.text.indexOf( endStr );
			value = contextString.text.substring( start, end );
			start = contextString.text.indexOf( startStr );
			end = contextString.text.indexOf( endStr ) + endStr.length();
			contextString.text = contextString.text.substring( 0, start ) + contextString.text.substring( end );
		}
		return value ;
	}


}

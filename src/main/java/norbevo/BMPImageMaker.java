/*
 * Loads a Windows BMP image from a URL for an applet. getImage resolves the name, opens a stream,
 * parses it with Win3BMPFile and wraps the pixels in an AWT Image through a MemoryImageSource.
 */
package norbevo;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class BMPImageMaker
{
    public Image m_image;
    Applet m_Applet;

    /**
     * The stub must be an Applet instance, since it is cast here and later used for showStatus and
     * createImage.
     */
    public BMPImageMaker(AppletStub stub)
    {
	super();
	m_Applet = (Applet)stub;
    }


    /**
     * Each failure (bad URL, connection, read or parse error) is reported on the applet status
     * line and returns null; on success the image is also kept in m_image.
     */
    public Image getImage(URL base, String name)
    {
	URL        url = null;
	InputStream is = null;
	
	// get the URL
    
	try {
	    url = new URL(base, name);
	}
	catch (MalformedURLException e) {
	    m_Applet.showStatus("Improper URL: " + name);
	    return null;
	}
	// get an InputStream to the URL
	
	try {
	    is = url.openStream();
	}
	catch (IOException e) {
	    m_Applet.showStatus("Error opening connection to " +name);
	    return null;
	}
    
	Win3BMPFile bmpfile = new Win3BMPFile();
	
	// read the BMP file
	
	try {
	    bmpfile.read(is);
	} 
	catch (IOException e) {
	    m_Applet.showStatus("Error reading image file " + name + ":" + 
			    e.getMessage());
	    return null;
	} 
	catch (Exception e) {
	    m_Applet.showStatus("Error parsing image file " + name + ":" + 
			    e.getMessage());
	    return null;
	}
    
	MemoryImageSource mis = bmpfile.makeImageSource();
    
	// create a new Image based on the MemoryImageSource
    
	m_image = m_Applet.createImage(mis);
	
	return m_image;
    }


}

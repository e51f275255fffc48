/*
 * Shows the robot's camera as this label's icon. The constructor builds the frame URL and starts a
 * thread that replaces the icon with a freshly read JPEG every 100 ms, until a read or the sleep
 * fails.
 */
package jalmenia;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The robot's camera view: shows the JPEG frame read from the robot about ten times a second.
 */
public class JVideo extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * Start reading frames; the first failed read is printed and stops the view.
	 * 
	 * @throws MalformedURLException
	 */
	public JVideo() throws MalformedURLException {
		// Only the host comes from robot.host, which the test sets to 127.0.0.1. Port 8080 and the
		// path are fixed.
		URL url = new URL("http://" + System.getProperty("robot.host", "203.0.113.10") + ":8080/frame.jpg");
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						setIcon(new ImageIcon(ImageIO.read(url)));
						Thread.sleep(100);
					}
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

}

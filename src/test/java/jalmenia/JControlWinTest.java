/*
 * Drives the window end to end with the test itself as the robot. A loopback UDP socket on port
 * 9035 receives the commands, and mouse events on the up button check what is sent while it is
 * held. A local HTTP server on port 8080 serves a frame that JVideo must show.
 */
package jalmenia;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The jobs through the window as main builds it, with this test as the robot on 127.0.0.1.
 */
public class JControlWinTest {

	private static JControlWin window;
	private static DatagramSocket robot;

	/**
	 * One window for the class: its ZerosTh sends until the JVM ends.
	 */
	@BeforeClass
	public static void showWindow() throws Exception {
		// Set first, because JSocket and JVideo read the host when they are constructed.
		System.setProperty("robot.host", "127.0.0.1");
		// Bound before the window exists, since datagrams sent to a port nobody has bound are
		// dropped.
		listen();
		window = new JControlWin();
		SwingUtilities.getWindowAncestor(window.btnUp).setVisible(true);
	}

	private static void listen() throws IOException {
		if (robot != null) {
			robot.close();
		}
		robot = new DatagramSocket(9035, InetAddress.getLoopbackAddress());
		// Each receive gives up after 5 s with a SocketTimeoutException, so a silent window fails
		// the test instead of hanging it.
		robot.setSoTimeout(5000);
	}

	private static String receive() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[64], 64);
		robot.receive(packet);
		return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
	}

	private static void await(String command) throws IOException {
		long end = System.currentTimeMillis() + 5000;
		// Other commands are discarded until the wanted one arrives. The deadline is checked only
		// after a packet that does not match, so silence ends the wait through the receive timeout
		// instead.
		while (!receive().equals(command)) {
			assertTrue("no " + command, System.currentTimeMillis() < end);
		}
	}

	private static void mouse(int id) throws Exception {
		// Run on the event thread and waited for, so the button's pressed state is set before the
		// test goes on.
		SwingUtilities.invokeAndWait(() -> window.btnUp.dispatchEvent(new MouseEvent(window.btnUp, id,
				System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void holdingUpDrivesTheRobot() throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED);
		try {
			await("100 0");
		} finally {
			mouse(MouseEvent.MOUSE_RELEASED);
		}
	}

	@Test
	public void zerosOnlyWhileNoButtonIsHeld() throws Exception {
		await("0 0");
		mouse(MouseEvent.MOUSE_PRESSED);
		try {
			// The 300 ms lets ZerosTh's 100-ms loop see the press. Any zeros sent before then are
			// dropped by reopening the socket.
			Thread.sleep(300);
			// A fresh socket holds nothing that was sent before the press.
			listen();
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end) {
				// For a full second no datagram may be "0 0". Datagrams must also keep arriving
				// while the button is held, or receive throws after 5 s.
				assertNotEquals("0 0", receive());
			}
		} finally {
			mouse(MouseEvent.MOUSE_RELEASED);
		}
		// After the release, the zeros must resume.
		await("0 0");
	}

	@Test
	public void cameraShowsTheRobotsFrame() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		HttpServer camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		camera.createContext("/frame.jpg", exchange -> {
			exchange.sendResponseHeaders(200, jpeg.size());
			exchange.getResponseBody().write(jpeg.toByteArray());
			exchange.close();
		});
		camera.start();
		try {
			JVideo video = new JVideo();
			long end = System.currentTimeMillis() + 5000;
			// A width of 32 tells this frame apart from having no icon yet.
			while (video.getIcon() == null || video.getIcon().getIconWidth() != 32) {
				assertTrue("no frame", System.currentTimeMillis() < end);
				Thread.sleep(50);
			}
		} finally {
			camera.stop(0);
		}
	}

}

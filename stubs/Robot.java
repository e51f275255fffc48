/**
 * Stand-in for the robot, a device that is not rebuilt here: it takes the commands on UDP
 * 127.0.0.1:9035 and prints each one that differs from the one before, and its camera serves
 * http://127.0.0.1:8080/frame.jpg, a frame showing the last command and the time.
 * Run: java stubs/Robot.java
 */

import com.sun.net.httpserver.HttpServer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import javax.imageio.ImageIO;

public class Robot {

	static volatile String last = "";

	public static void main(String[] args) throws Exception {
		HttpServer camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		camera.createContext("/frame.jpg", exchange -> {
			BufferedImage frame = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = frame.createGraphics();
			g.drawString(last, 20, 100);
			g.drawString(LocalTime.now().toString(), 20, 140);
			g.dispose();
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(frame, "jpg", jpeg);
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, jpeg.size());
			exchange.getResponseBody().write(jpeg.toByteArray());
			exchange.close();
		});
		camera.start();
		DatagramSocket socket = new DatagramSocket(9035, InetAddress.getLoopbackAddress());
		byte[] buffer = new byte[256];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			if (!command.equals(last)) {
				System.out.println(command);
				last = command;
			}
		}
	}

}

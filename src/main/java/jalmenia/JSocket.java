/*
 * Sends text commands to the robot as single UTF-8 UDP datagrams. The constructor resolves the
 * host once and opens a socket on any free local port, and each sendPacket call sends one datagram
 * to that fixed address and port without reading a reply.
 */
package jalmenia;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The robot's command channel: each command goes as one UDP datagram to host:port.
 */
public class JSocket {

	private final DatagramSocket socket;
	private final InetAddress address;
	private final int port;

	/**
	 * Resolve the robot's host and open the socket.
	 * 
	 * @throws IOException
	 */
	public JSocket(int port, String host) throws IOException {
		this.port = port;
		address = InetAddress.getByName(host);
		socket = new DatagramSocket();
	}

	/**
	 * Send one command, such as "100 0", to the robot.
	 * 
	 * @throws IOException
	 */
	public void sendPacket(String command) throws IOException {
		// The receiver has to decode UTF-8 as well, as the test does.
		byte[] data = command.getBytes("UTF-8");
		socket.send(new DatagramPacket(data, data.length, address, port));
	}

}

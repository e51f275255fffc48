/*
 * Builds a Swing window that turns held direction buttons into a stream of text commands sent over
 * one shared JSocket, opened on port 9035 to the host named by the robot.host system property.
 * Each of the four buttons has its own listener: a press sets a volatile flag and starts a thread
 * that calls sendPacket repeatedly until release clears the flag. The same socket and all four
 * buttons are passed to a ZerosTh runnable on its own thread, and a JVideo label fills the centre
 * of the frame.
 */
package jalmenia;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JControlWin {

	private JFrame frame;
	JButton btnUp;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {

		// The window is built and shown on the event dispatch thread; any exception from
		// construction is printed and the window is never shown.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				try {
					JControlWin window = new JControlWin();
					window.frame.setVisible(true);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 * 
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public JControlWin() throws MalformedURLException, IOException {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 * 
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	private void initialize() throws MalformedURLException, IOException {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 500);
		// EXIT_ON_CLOSE ends the JVM, which also stops any sender thread still looping.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout(0, 0));
		JPanel panel = new JPanel();

		// Created before the buttons so every listener thread and ZerosTh share one instance;
		// without the property the default address is used.
		JSocket sock = new JSocket(9035, System.getProperty("robot.host", "203.0.113.10"));

		frame.getContentPane().add(panel, BorderLayout.SOUTH);

		panel.setLayout(new BorderLayout(0, 0));

		btnUp = new JButton("UP");
		btnUp.addMouseListener(new MouseAdapter() {

			// Volatile so the sender thread sees the release written on the event thread and
			// leaves its loop.
			volatile boolean mousePressed;

			@Override
			public void mousePressed(MouseEvent e) {
				mousePressed = true;
				// A new thread starts on every press, and it sends with no pause between calls; UP
				// sends "100 0", DOWN "-100 0", RIGHT "0 100" and LEFT "0 -100".
				Thread th = new Thread() {
					@Override
					public void run() {
						while (mousePressed) {
							String command = "100 0";
							try {
								sock.sendPacket(command);
							} catch (IOException e) {

								// A failed send is only printed, and the loop keeps sending while
								// the button stays held.
								e.printStackTrace();
							}

						}
					}

				};
				th.start();

			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// The loop stops only after its current sendPacket call returns.
				mousePressed = false;
			}
		});
		panel.add(btnUp, BorderLayout.NORTH);

		JButton btnDown = new JButton("DOWN");
		btnDown.addMouseListener(new MouseAdapter() {

			volatile boolean mousePressed;

			@Override
			public void mousePressed(MouseEvent e) {
				mousePressed = true;
				Thread th = new Thread() {
					@Override
					public void run() {
						while (mousePressed) {

							String command = "-100 0";
							try {
								sock.sendPacket(command);
							} catch (IOException e) {

								e.printStackTrace();
							}

						}
					}

				};
				th.start();

			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mousePressed = false;

			}

		});
		panel.add(btnDown, BorderLayout.SOUTH);

		JButton btnRight = new JButton("RIGHT");
		btnRight.addMouseListener(new MouseAdapter() {

			volatile boolean mousePressed;

			@Override
			public void mousePressed(MouseEvent e) {
				mousePressed = true;
				Thread th = new Thread() {
					@Override
					public void run() {
						while (mousePressed) {

							String command = "0 100";
							try {
								sock.sendPacket(command);
							} catch (IOException e) {

								e.printStackTrace();
							}

						}
					}

				};
				th.start();

			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mousePressed = false;

			}

		});
		panel.add(btnRight, BorderLayout.EAST);

		JButton btnLeft = new JButton("LEFT");
		btnLeft.addMouseListener(new MouseAdapter() {

			volatile boolean mousePressed;

			@Override
			public void mousePressed(MouseEvent e) {
				mousePressed = true;
				Thread th = new Thread() {
					@Override
					public void run() {
						while (mousePressed) {

							String command = "0 -100";
							try {
								sock.sendPacket(command);
							} catch (IOException e) {

								e.printStackTrace();
							}

						}
					}

				};
				th.start();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mousePressed = false;

			}

		});
		panel.add(btnLeft, BorderLayout.WEST);

		JLabel lblControlButtons = new JLabel("Control Buttons", SwingConstants.CENTER);
		panel.add(lblControlButtons, BorderLayout.CENTER);

		// ZerosTh takes the buttons in the order up, down, left, right, which differs from the
		// order they are built in.
		ZerosTh zth = new ZerosTh(sock, btnUp, btnDown, btnLeft, btnRight);
		Thread th = new Thread(zth);
		th.start();

		JPanel videoPanel = new JPanel();
		frame.getContentPane().add(videoPanel, BorderLayout.CENTER);
		videoPanel.setLayout(new BorderLayout(0, 0));

		JLabel lblVideoStream = new JLabel("Video Stream");
		videoPanel.add(lblVideoStream, BorderLayout.NORTH);

		JLabel videolabl = new JVideo();
		videoPanel.add(videolabl, BorderLayout.CENTER);

	}

}

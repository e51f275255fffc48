/*
 * Keeps the robot stopped while no drive button is pressed. Every 100 ms it polls the four
 * buttons' pressed state and sends "0 0" through the shared JSocket only when none is held.
 */
package jalmenia;

import javax.swing.JButton;

/**
 * Sends the stop command "0 0" to the robot about ten times a second while none of the four
 * buttons is held.
 */
public class ZerosTh implements Runnable {

	private final JSocket sock;
	private final JButton[] buttons;

	public ZerosTh(JSocket sock, JButton up, JButton down, JButton left, JButton right) {
		this.sock = sock;
		buttons = new JButton[] { up, down, left, right };
	}

	/**
	 * Runs until the program exits.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				boolean held = false;
				for (JButton button : buttons) {
					held |= button.getModel().isPressed();
				}
				if (!held) {
					sock.sendPacket("0 0");
				}
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

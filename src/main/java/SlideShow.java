/*
 * Runs a slide show of images stored as resources under /data, numbered from 0 upward. Each key
 * press, unless paused, advances fileIndex and reloads. loadSlide reads the file, undoes the XOR,
 * compares the checksum, decodes the image and forces a repaint, then drawSlide centres the image
 * on a black screen. The paused flag, shared with ShowCanvas, blocks key input while a slide loads
 * or the canvas is hidden.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SlideShow extends MIDlet {

	private int state;
	private int fileIndex;
	private Image image;
	public boolean paused;
	private ShowCanvas canvas;
	public int width;
	public int height;

	public SlideShow() {
		fileIndex = 0;
		paused = false;

		state = -1;
	}
	protected void startApp() {
		if (canvas == null) {
			canvas = new ShowCanvas(this, 0, 0);
		}
		Display.getDisplay(this).setCurrent(canvas);
		if (state == -1) {
			setState(1);
		} else {
			paused = false;
		}
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void setState(int state) {
		this.state = state;
		loadSlide();
	}
	private void loadSlide() {
		switch (state) {
			case 1:
				try {
					InputStream in = getClass().getResourceAsStream(
						"/data/" + fileIndex + ".gug");
					if (in == null) {
						// A missing file wraps the show back to slide 1.
						fileIndex = 1;
						in = getClass().getResourceAsStream(
							"/data/" + fileIndex + ".gug");
					}
					byte[] lenBytes = new byte[4];
					new DataInputStream(in).readFully(lenBytes, 0, 4);
					// The length is little-endian, so bytes 0x10, 0x02, 0, 0 give 528.
					int totalLen = ((lenBytes[3] & 0xff) << 24) | ((lenBytes[2] & 0xff) << 16) | ((lenBytes[1] & 0xff) << 8) | (lenBytes[0] & 0xff);
					// header: byte 0 is the xor key, bytes 1-2 the checksum of the image bytes
					byte[] data = new byte[totalLen + 3];
					new DataInputStream(in).readFully(data);
					// Undoes the XOR over the image bytes only; the three header bytes stay as
					// stored.
					xorBytes(data, 3, data.length - 3, data[0] & 0xff);
					if (checksum(data, 3) != (((data[2] & 0xff) << 8) | (data[1] & 0xff))) {
						destroyApp(true);
					}
					image = Image.createImage(data, 3, totalLen);
				} catch (Exception e) {
					System.out.println(e);
					destroyApp(true);
					return;
				}
				canvas.repaint();
				canvas.serviceRepaints();
				paused = false;
				break;
		}
	}
	public void onKey(int keyCode) {
		switch (state) {
			case 1:
				// Key code -7 ends the app.
				if (keyCode == -7) {
					destroyApp(true);
					return;
				}
				if (!paused) {
					// Set before loading so that repeated presses are ignored until loadSlide
					// clears it.
					paused = true;
					fileIndex++;
					setState(1);
				}
				break;
		}
	}
	public void drawSlide(Graphics g) {
		switch (state) {
			case 1:
				if (image != null) {
					g.setClip(0, 0, width, height);
					g.setColor(0x000000);
					g.fillRect(0, 0, width, height);
					int x = width / 2;
					int y = height / 2;
					g.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
				}
				break;
		}
	}
	private long checksum(byte[] data, int off) {
		long sum = 0;
		int len = data.length;
		for (int i = off; i < len; i++) {
			sum += data[i] & 0xff;
		}
		// The sum of unsigned bytes is taken modulo 65536, so 70000 gives 4464, and this is
		// compared with the 16-bit little-endian header value.
		return sum % 65536;
	}
	private void xorBytes(byte[] bytes, int off, int len, int value) {
		while (len > 0) {
			len--;
			bytes[len + off] ^= value;
		}
	}
}

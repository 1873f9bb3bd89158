package play;

import android.app.Activity;

import standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start: starts the servers' stand-in with a reply file (-Dreplies, stubs/server/replies.txt by
 * default, "none" for no server), launches an activity of the game (-Dactivity, the channel build
 * by default) and plays a script (-Dscript), one command a line: tap X Y, drag X1 Y1 X2 Y2,
 * type TEXT, back, dialog N, wait MS, shot NAME, push FRAME. What the client prints and the frames
 * the stand-in gets and sends go to target/play/log.txt as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
public class Play {

	@Test
	public void play() throws Exception {
		new File("target/play").mkdirs();
		OutputStream log = new FileOutputStream("target/play/log.txt");
		System.setOut(new PrintStream(new Tee(System.out, log), true, "UTF-8"));
		System.setErr(new PrintStream(new Tee(System.err, log), true, "UTF-8"));

		@SuppressWarnings("unchecked")
		Class<? extends Activity> activity = (Class<? extends Activity>) Class
				.forName(System.getProperty("activity", "com.cyvolia.channel.ChannelRunnable"));
		String replies = System.getProperty("replies", "stubs/server/replies.txt");
		StandIn.log = System.out;
		StandIn server = replies.equals("none") ? null : new StandIn(new File(replies));
		Host host = Host.launch(activity, server == null ? 19527 : server.port);
		String script = System.getProperty("script");
		if (script != null) {
			for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("[play] " + line);
				String[] a = line.split("\\s+", 2);
				String arg = a.length > 1 ? a[1] : "";
				String[] n = arg.split("\\s+");
				switch (a[0]) {
				case "tap":
					host.tap(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
					break;
				case "drag":
					host.drag(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]));
					break;
				case "type":
					host.type(arg);
					break;
				case "back":
					host.back();
					break;
				case "dialog":
					host.dialog(Integer.parseInt(arg));
					break;
				case "wait":
					host.idle(Long.parseLong(arg));
					break;
				case "shot":
					host.shot(arg);
					break;
				case "push":
					server.push(arg);
					host.idle(300);
					break;
				default:
					throw new IllegalArgumentException("unknown command: " + line);
				}
			}
		}
		System.out.flush();
		if (server != null) {
			server.close();
		}
		log.close();
	}

	private static class Tee extends OutputStream {
		private final OutputStream a;
		private final OutputStream b;

		Tee(OutputStream a, OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public synchronized void write(int c) throws java.io.IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}

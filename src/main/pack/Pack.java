import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Build step, run before aapt: turns the plain-text resource description (*.pack beside this file,
 * read in name order) into the assets that the game reads: apk_head.png (the pack that
 * KResSystem, Pngc, Cell, the parts' loadBin, Ani, AniCell and Scene read), named images, text
 * files, and zips of files that the game unpacks into its SD folder. Every image is a solid
 * placeholder. Usage: java Pack.java DESCRIPTION_DIR ASSETS_DIR. The lines:
 *
 * version N                                  version of the pack
 * pngc ID WxH [grid CWxCH] [clips x,y,w,h;..] [color #RRGGBB] [word TEXT[|TEXT..]] (a word a clip)
 *      [hollow N] (only an N px border, the middle clear) [fill x,y,w,h #RRGGBB] (a plain area)
 * pngcs WxH [grid ..] [color ..] : ID ID ..   many images of one shape
 * cell ID WxH, then indented parts:           ID x y .. as the part's loadBin reads them
 *   pngc ID x y PNGC [clip C] [flag F]        window ID x y w h PNGC     rect ID x y w h
 *   line ID x y w h      text ID x y SIZE #COLOR TEXT      ani ID ANI x y w h [state S] [dir D]
 *   edit ID x y w h [password] [title T] [value V]         impl ID x y w h TYPE
 *   button ID x y w h PNGC [type T] [group G] [show S]
 * ani ID pngc P,P.. [frames N] [time T] [box x,y,w,h] [states S]
 * scene ID NAME WxH bg FIRSTPNGC #COLOR, then indented: sprite TYPE ID ani ANI X Y [logic FIELDS]
 * image NAME WxH #COLOR [word TEXT]          a named asset (png or jpg by its name)
 * text NAME TEXT                             a named text asset ("\n" for a line break)
 * mp3 NAME                                   a short silent mp3
 * zip NAME FILE..                            FILEs (made by the lines above) go into NAME.zip,
 *                                            which the game unpacks into its SD folder
 * FIELDS are typed values: i8 N, i16 N, i32 N, i64 N, bool N, str TEXT ("quoted" for spaces).
 */
public class Pack {
	static final Map<Integer, byte[]> pngcHeads = new LinkedHashMap<>();
	static final Map<Integer, byte[]> pngcImages = new LinkedHashMap<>();
	static final Map<Integer, byte[]> cells = new LinkedHashMap<>();
	static final Map<Integer, byte[]> anis = new LinkedHashMap<>();
	static final Map<Integer, byte[]> scenes = new LinkedHashMap<>();
	static final Map<String, byte[]> files = new LinkedHashMap<>();
	static final Map<String, List<String>> zips = new LinkedHashMap<>();
	static int version = 1;

	public static void main(String[] args) throws Exception {
		File[] descs = new File(args[0]).listFiles((d, n) -> n.endsWith(".pack"));
		Arrays.sort(descs);
		for (File f : descs) {
			List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
			for (int i = 0; i < lines.size(); i++) {
				try {
					i = line(lines, i);
				} catch (RuntimeException e) {
					throw new IllegalArgumentException(f.getName() + ":" + (i + 1) + ": " + e, e);
				}
			}
		}
		File out = new File(args[1]);
		out.mkdirs();
		writePack(new File(out, "apk_head.png"));
		StringBuilder filesTxt = new StringBuilder();
		for (Map.Entry<String, List<String>> z : zips.entrySet()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			List<String> dirs = new ArrayList<>();
			try (ZipOutputStream zos = new ZipOutputStream(bos)) {
				for (String name : z.getValue()) {
					// The game makes a folder only from the zip's own folder entry.
					String dir = name.substring(0, name.lastIndexOf('/') + 1);
					if (!dir.isEmpty() && !dirs.contains(dir)) {
						dirs.add(dir);
						zos.putNextEntry(new ZipEntry(dir));
						zos.closeEntry();
					}
					zos.putNextEntry(new ZipEntry(name));
					zos.write(files.remove(name));
					zos.closeEntry();
				}
			}
			files.put(z.getKey() + ".zip", bos.toByteArray());
			filesTxt.append(z.getKey()).append(" zip ").append(bos.size()).append(" 0\n");
		}
		if (filesTxt.length() > 0) {
			files.put("files.txt", filesTxt.toString().getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			File f = new File(out, e.getKey());
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), e.getValue());
		}
	}

	static int line(List<String> lines, int i) throws IOException {
		String line = strip(lines.get(i));
		if (line.isEmpty()) {
			return i;
		}
		List<String> t = tokens(line);
		switch (t.get(0)) {
		case "version":
			version = Integer.parseInt(t.get(1));
			return i;
		case "pngc":
			pngc(Integer.parseInt(t.get(1)), t.subList(2, t.size()));
			return i;
		case "pngcs": {
			int colon = t.indexOf(":");
			for (String id : t.subList(colon + 1, t.size())) {
				pngc(Integer.parseInt(id), t.subList(1, colon));
			}
			return i;
		}
		case "image": {
			int[] wh = size(t.get(2));
			BufferedImage img = picture(wh[0], wh[1], null, color(t.get(3)), opt(t, "word"));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			String name = t.get(1);
			ImageIO.write(img, name.endsWith(".jpg") ? "jpg" : "png", bos);
			files.put(name, bos.toByteArray());
			return i;
		}
		case "text":
			files.put(t.get(1), line.substring(line.indexOf(t.get(1)) + t.get(1).length()).trim()
					.replace("\\n", "\n").getBytes(StandardCharsets.UTF_8));
			return i;
		case "mp3":
			files.put(t.get(1), silentMp3());
			return i;
		case "zip":
			zips.put(t.get(1), new ArrayList<>(t.subList(2, t.size())));
			return i;
		case "ani":
			ani(Integer.parseInt(t.get(1)), t);
			return i;
		case "cell":
			return cell(lines, i, t);
		case "scene":
			return scene(lines, i, t);
		default:
			throw new IllegalArgumentException("unknown line: " + line);
		}
	}

	static String strip(String line) {
		int hash = line.indexOf(" #");
		if (line.trim().startsWith("#")) {
			return "";
		}
		// " # " starts a comment; "#RRGGBB" is a colour.
		while (hash >= 0) {
			if (hash + 2 >= line.length() || line.charAt(hash + 2) == ' ') {
				return line.substring(0, hash).trim();
			}
			hash = line.indexOf(" #", hash + 1);
		}
		return line.trim();
	}

	/** Splits at spaces; "double quotes" keep spaces. */
	static List<String> tokens(String line) {
		List<String> t = new ArrayList<>();
		StringBuilder sb = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (sb == null) {
					sb = new StringBuilder();
				}
			} else if (c == ' ' && !quoted) {
				if (sb != null) {
					t.add(sb.toString());
					sb = null;
				}
			} else {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append(c);
			}
		}
		if (sb != null) {
			t.add(sb.toString());
		}
		return t;
	}

	static String opt(List<String> t, String key) {
		int i = t.indexOf(key);
		return i < 0 ? null : t.get(i + 1);
	}

	static int opt(List<String> t, String key, int def) {
		String v = opt(t, key);
		return v == null ? def : Integer.parseInt(v);
	}

	static int[] size(String wh) {
		String[] s = wh.split("x");
		return new int[] { Integer.parseInt(s[0]), Integer.parseInt(s[1]) };
	}

	static int[] ints(String csv) {
		return Arrays.stream(csv.split(",")).mapToInt(Integer::parseInt).toArray();
	}

	static Color color(String hex) {
		return new Color(Integer.parseInt(hex.substring(1), 16));
	}

	/** A colour of its own for each id, dark enough for white text. */
	static Color idColor(int id) {
		return Color.getHSBColor((id * 0.618034f) % 1f, 0.55f, 0.55f);
	}

	static void pngc(int id, List<String> t) throws IOException {
		int[] wh = size(t.get(0));
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(head);
		dos.writeShort(wh[0]);
		dos.writeShort(wh[1]);
		List<int[]> clips = new ArrayList<>();
		String grid = opt(t, "grid");
		String self = opt(t, "clips");
		if (self != null) {
			dos.writeByte(0);
			String[] cs = self.split(";");
			dos.writeByte(cs.length);
			for (String c : cs) {
				int[] r = ints(c);
				clips.add(r);
				for (int v : r) {
					dos.writeShort(v);
				}
			}
		} else {
			int[] g = grid == null ? wh : size(grid);
			dos.writeByte(-1);
			dos.writeShort(g[0]);
			dos.writeShort(g[1]);
			for (int y = 0; y + g[1] <= wh[1]; y += g[1]) {
				for (int x = 0; x + g[0] <= wh[0]; x += g[0]) {
					clips.add(new int[] { x, y, g[0], g[1] });
				}
			}
		}
		String c = opt(t, "color");
		BufferedImage img = picture(wh[0], wh[1], clips, c == null ? idColor(id) : color(c), opt(t, "word"));
		int hollow = opt(t, "hollow", 0);
		if (hollow > 0) {
			BufferedImage solid = img;
			img = new BufferedImage(wh[0], wh[1], BufferedImage.TYPE_INT_ARGB);
			img.createGraphics().drawImage(solid, 0, 0, null);
			for (int y = hollow; y < wh[1] - hollow; y++) {
				for (int x = hollow; x < wh[0] - hollow; x++) {
					img.setRGB(x, y, 0);
				}
			}
		}
		String fill = opt(t, "fill");
		if (fill != null) {
			int[] r = ints(fill);
			Graphics2D g = img.createGraphics();
			g.setColor(color(t.get(t.indexOf("fill") + 2)));
			g.fillRect(r[0], r[1], r[2], r[3]);
			g.dispose();
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		pngcHeads.put(id, head.toByteArray());
		pngcImages.put(id, png.toByteArray());
	}

	/**
	 * One solid shape: the image filled with base and outlined. A strip of clips (one row or one
	 * column: a button's states, labels, digits) has each clip a shade lighter than the one before,
	 * so that states differ. Words go in white, the i-th on clip i, or one on the whole image.
	 */
	static BufferedImage picture(int w, int h, List<int[]> clips, Color base, String word) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(base);
		g.fillRect(0, 0, w, h);
		g.setColor(base.brighter().brighter());
		g.drawRect(0, 0, w - 1, h - 1);
		g.drawRect(1, 1, w - 3, h - 3);
		boolean strip = clips != null && (clips.stream().allMatch(r -> r[0] == 0) || clips.stream().allMatch(r -> r[1] == 0));
		if (strip && clips.size() > 1) {
			for (int i = 0; i < clips.size(); i++) {
				int[] r = clips.get(i);
				float k = 1f + 0.5f * (i % 4) / 3f;
				g.setColor(new Color(Math.min(255, (int) (base.getRed() * k)), Math.min(255, (int) (base.getGreen() * k)),
						Math.min(255, (int) (base.getBlue() * k))));
				g.fillRect(r[0], r[1], r[2], r[3]);
				g.setColor(base.darker().darker());
				g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
			}
		}
		String[] words = word == null ? new String[0] : word.split("\\|");
		for (int i = 0; i < words.length; i++) {
			int[] r = clips != null && clips.size() > i ? clips.get(i) : new int[] { 0, 0, w, h };
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(r[3] * 3 / 5, 28))));
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Color.WHITE);
			g.drawString(words[i], r[0] + (r[2] - fm.stringWidth(words[i])) / 2, r[1] + (r[3] + fm.getAscent() - fm.getDescent()) / 2);
		}
		g.dispose();
		return img;
	}

	static void ani(int id, List<String> t) throws IOException {
		int[] pngcs = ints(opt(t, "pngc"));
		int frames = opt(t, "frames", pngcs.length);
		int time = opt(t, "time", 3);
		int states = opt(t, "states", 1);
		String b = opt(t, "box");
		int[] box = b == null ? new int[] { -16, -32, 32, 32 } : ints(b);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeShort(pngcs.length);
		for (int p : pngcs) {
			dos.writeShort(p);
		}
		dos.writeByte(states);
		for (int s = 0; s < states; s++) {
			dos.writeByte(0); // no direction: every direction plays the same frames
			dos.writeByte(1);
			dos.writeShort(0);
			dos.writeShort(frames);
			for (int f = 0; f < frames; f++) {
				dos.writeByte(time);
				for (int v : box) {
					dos.writeShort(v);
				}
				dos.writeByte(1);
				dos.writeByte((s + f) % pngcs.length);
				dos.writeByte(-1);
				dos.writeShort(box[0]);
				dos.writeShort(box[1]);
				dos.writeByte(0);
			}
		}
		anis.put(id, bos.toByteArray());
	}

	static int cell(List<String> lines, int i, List<String> t) throws IOException {
		int[] wh = size(t.get(2));
		List<byte[]> parts = new ArrayList<>();
		while (i + 1 < lines.size() && lines.get(i + 1).startsWith(" ") && !strip(lines.get(i + 1)).isEmpty()) {
			i++;
			parts.add(part(tokens(strip(lines.get(i)))));
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeByte(parts.size());
		dos.writeShort(wh[0]);
		dos.writeShort(wh[1]);
		for (byte[] p : parts) {
			dos.write(p);
		}
		cells.put(Integer.parseInt(t.get(1)), bos.toByteArray());
		return i;
	}

	static byte[] part(List<String> t) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		int[] n = new int[t.size()];
		for (int k = 1; k < t.size(); k++) {
			try {
				n[k] = Integer.parseInt(t.get(k));
			} catch (NumberFormatException e) {
				n[k] = Integer.MIN_VALUE;
			}
		}
		switch (t.get(0)) {
		case "pngc":
			head(d, 0, n[1]);
			shorts(d, n[2], n[3], n[4]);
			d.writeByte(opt(t, "flag", 0));
			d.writeByte(opt(t, "clip", -1));
			break;
		case "window":
			head(d, 5, n[1]);
			shorts(d, n[2], n[3], n[4], n[5], n[6]);
			break;
		case "rect":
			head(d, 20, n[1]);
			shorts(d, n[2], n[3], n[4], n[5]);
			d.writeInt(0);
			d.writeInt(0);
			break;
		case "line":
			head(d, 23, n[1]);
			shorts(d, n[2], n[3], n[4], n[5], 0);
			break;
		case "text":
			head(d, 24, n[1]);
			shorts(d, n[2], n[3]);
			d.writeByte(0);
			d.writeByte(n[4]);
			d.writeInt(color(t.get(5)).getRGB() & 0xffffff);
			utf(d, String.join(" ", t.subList(6, t.size())));
			break;
		case "ani":
			head(d, 51, n[1]);
			shorts(d, n[2], n[3] + n[5] / 2, n[4] + n[6]);
			d.writeByte(opt(t, "state", 0));
			d.writeByte(opt(t, "dir", 0));
			shorts(d, n[3], n[4], n[5], n[6]);
			break;
		case "edit":
			head(d, 80, n[1]);
			shorts(d, n[2], n[3], n[4], n[5]);
			d.writeBoolean(t.contains("password"));
			d.writeByte(0);
			d.writeInt(0);
			d.writeByte(0);
			d.writeByte(0);
			utf(d, opt(t, "title") == null ? "" : opt(t, "title"));
			utf(d, opt(t, "value") == null ? "" : opt(t, "value"));
			break;
		case "button":
			head(d, 81, n[1]);
			shorts(d, n[2], n[3], n[4], n[5], n[6]);
			d.writeByte(opt(t, "type", 0));
			d.writeInt(opt(t, "group", 0));
			d.writeByte(opt(t, "show", 1));
			break;
		case "impl":
			head(d, 82, n[1]);
			shorts(d, n[2], n[3], n[4], n[5]);
			d.writeByte(n[6]);
			break;
		default:
			throw new IllegalArgumentException("unknown part: " + t);
		}
		return bos.toByteArray();
	}

	static void head(DataOutputStream d, int type, int id) throws IOException {
		d.writeByte(type);
		d.writeShort(id);
	}

	static void shorts(DataOutputStream d, int... v) throws IOException {
		for (int s : v) {
			if (s == Integer.MIN_VALUE) {
				throw new IllegalArgumentException("a number is missing");
			}
			d.writeShort(s);
		}
	}

	static void utf(DataOutputStream d, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		d.writeInt(b.length);
		d.write(b);
	}

	static int scene(List<String> lines, int i, List<String> t) throws IOException {
		int id = Integer.parseInt(t.get(1));
		int[] wh = size(t.get(3));
		int bg = Integer.parseInt(opt(t, "bg"));
		Color color = color(t.get(t.indexOf("bg") + 2));
		int cols = (wh[0] + 399) / 400;
		int rows = (wh[1] + 299) / 300;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		utf(d, t.get(2));
		shorts(d, id, wh[0], wh[1]);
		d.writeByte(0);
		d.writeByte(4);
		d.writeByte(10);
		d.writeShort(cols * rows);
		for (int k = 0; k < cols * rows; k++) {
			// Pieces in a checkerboard of two shades, so that scrolling shows.
			Color c = (k % cols + k / cols) % 2 == 0 ? color : color.brighter();
			pngc(bg + k, List.of("400x300", "color", String.format("#%06x", c.getRGB() & 0xffffff)));
			d.writeShort(bg + k);
		}
		shorts(d, wh[0], wh[1]);
		d.writeByte(0);
		int tw = 32;
		int tr = (wh[1] + tw - 1) / tw, tc = (wh[0] + tw - 1) / tw;
		shorts(d, tw, tw, tr, tc, 0, 0);
		byte[] hits = new byte[tr * tc];
		Arrays.fill(hits, (byte) 1);
		d.write(hits);
		d.writeByte(3);
		d.writeShort(0);
		List<List<String>> sprites = new ArrayList<>();
		while (i + 1 < lines.size() && lines.get(i + 1).startsWith(" ") && !strip(lines.get(i + 1)).isEmpty()) {
			i++;
			sprites.add(tokens(strip(lines.get(i))));
		}
		d.writeByte(2);
		d.writeShort(sprites.size());
		for (List<String> s : sprites) {
			// sprite TYPE ID ani ANI X Y [logic FIELDS]
			d.writeByte(0);
			d.writeByte(Integer.parseInt(s.get(1)));
			d.writeLong(Long.parseLong(s.get(2)));
			d.writeByte(4);
			d.writeShort(Integer.parseInt(s.get(4)));
			d.writeByte(0);
			d.writeByte(0);
			shorts(d, Integer.parseInt(s.get(5)), Integer.parseInt(s.get(6)));
			int l = s.indexOf("logic");
			byte[] logic = l < 0 ? new byte[0] : fields(s.subList(l + 1, s.size()));
			d.writeShort(logic.length);
			d.write(logic);
		}
		scenes.put(id, bos.toByteArray());
		return i;
	}

	/** Typed values: i8 N, i16 N, i32 N, i64 N, bool N, str TEXT. */
	static byte[] fields(List<String> t) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		for (int k = 0; k + 1 < t.size(); k += 2) {
			String v = t.get(k + 1);
			switch (t.get(k)) {
			case "i8":
				d.writeByte(Integer.parseInt(v));
				break;
			case "i16":
				d.writeShort(Integer.parseInt(v));
				break;
			case "i32":
				d.writeInt(Integer.parseInt(v));
				break;
			case "i64":
				d.writeLong(Long.parseLong(v));
				break;
			case "bool":
				d.writeBoolean(!v.equals("0"));
				break;
			case "str":
				utf(d, v);
				break;
			default:
				throw new IllegalArgumentException("unknown field type " + t.get(k));
			}
		}
		return bos.toByteArray();
	}

	/** Twenty MPEG-1 layer III frames (128 kbit/s, 44.1 kHz) that carry no sound. */
	static byte[] silentMp3() {
		byte[] mp3 = new byte[20 * 417];
		for (int f = 0; f < 20; f++) {
			mp3[f * 417] = (byte) 0xff;
			mp3[f * 417 + 1] = (byte) 0xfb;
			mp3[f * 417 + 2] = (byte) 0x90;
			mp3[f * 417 + 3] = (byte) 0x64;
		}
		return mp3;
	}

	/**
	 * Header (version, count), then each entry as resid, type, length, payload, then -1; the
	 * images follow, each as an int size and the PNG, and each pngc's packIndex is its absolute
	 * offset in the file.
	 */
	static void writePack(File file) throws IOException {
		ByteArrayOutputStream entries = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(entries);
		int count = pngcHeads.size() + cells.size() + anis.size() + scenes.size();
		// Entry sizes: resid 4, type 1, length 4, then the payload (a pngc's adds its packIndex).
		int headLength = 8 + 4;
		for (byte[] h : pngcHeads.values()) {
			headLength += 9 + 4 + h.length;
		}
		for (Map<Integer, byte[]> m : List.of(cells, anis, scenes)) {
			for (byte[] p : m.values()) {
				headLength += 9 + p.length;
			}
		}
		int offset = headLength;
		d.writeInt(version);
		d.writeInt(count);
		for (Map.Entry<Integer, byte[]> e : pngcHeads.entrySet()) {
			d.writeInt(e.getKey());
			d.writeByte(0);
			d.writeInt(4 + e.getValue().length);
			d.writeInt(offset);
			d.write(e.getValue());
			offset += 4 + pngcImages.get(e.getKey()).length;
		}
		int type = 1;
		for (Map<Integer, byte[]> m : List.of(cells, anis, scenes)) {
			for (Map.Entry<Integer, byte[]> e : m.entrySet()) {
				d.writeInt(e.getKey());
				d.writeByte(type);
				d.writeInt(e.getValue().length);
				d.write(e.getValue());
			}
			type++;
		}
		d.writeInt(-1);
		if (entries.size() != headLength) {
			throw new IllegalStateException("head length " + entries.size() + " != " + headLength);
		}
		for (byte[] png : pngcImages.values()) {
			d.writeInt(png.length);
			d.write(png);
		}
		try (FileOutputStream fos = new FileOutputStream(file)) {
			entries.writeTo(fos);
		}
	}
}

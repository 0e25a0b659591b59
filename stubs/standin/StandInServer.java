package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.solsatra.android.ANMP.GloftUFHM.UNO;

/**
 * Stand-in for the game's servers (the real ones can't be had): a small HTTP server on 127.0.0.1.
 * <ul>
 * <li>any path not claimed below: the game data download. It packs the files of a folder (plus
 * those given to addFile), each into a one-entry zip, and answers with a big-endian int32 N, N bytes
 * of pack.info (lines folder|file|zip|offset|zipSize|fileSize|crc32) and the zips back to back;
 * "Range: bytes=a-b" gives 206 with those bytes; a query with head=1 gives only the headers
 * x-gl-version and x-gl-generic (sent on every download answer; no version header when the
 * version is null);</li>
 * <li>/xplayer: b=getNetworkMode answers the network mode (WIFI_ONLY, WIFI_3G or
 * WIFI_3G_ORANGE_IL), any other request "OK";</li>
 * <li>/tracking: pings, answered "OK";</li>
 * <li>/rewards: the rewards SDK's server (RewardsApi), reached by UNO through REWARDS_URL.</li>
 * </ul>
 * Every request is logged (requests()).
 * The installer reaches it through its QA settings file: DOWNLOAD_BASE (or DATA_LINK), XPLAYER_URL,
 * TRACKING_URL, see qaSettings().
 * Run alone: java -cp target/classes standin.StandInServer FOLDER [PORT]
 */
public class StandInServer
{
	private final File folder;
	private int port;
	private HttpServer server;
	private final Map<String, HttpHandler> contexts = new LinkedHashMap<String, HttpHandler>();
	private final Map<String, byte[]> extraFiles = new TreeMap<String, byte[]>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private volatile String version = "1.0.6";
	private volatile String generic = "no";
	private volatile String networkMode = "WIFI_ONLY";
	private volatile long cutAfter = -1;
	private volatile Thread stopping;
	private byte[] pack;

	public StandInServer(File folder)
	{
		this(folder, 0);
	}

	/** port 0 takes a free one. */
	public StandInServer(File folder, int port)
	{
		this.folder = folder;
		this.port = port;
		contexts.put("/xplayer", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				String query = ex.getRequestURI().getRawQuery();
				boolean modeQuery = query != null && query.contains("b=getNetworkMode");
				send(ex, 200, modeQuery ? networkMode : "OK");
			}
		});
		contexts.put("/tracking", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				send(ex, 200, "OK");
			}
		});
		// The rewards server: the app's consumer, achievements 0 to 31 (the game keeps them as the
		// bits of an int) and one leaderboard.
		List<String> achievements = new ArrayList<String>();
		for (int i = 0; i < 32; i++)
		{
			achievements.add(String.valueOf(i));
		}
		contexts.put("/rewards", new RewardsApi(UNO.KIIP_KEY, UNO.KIIP_SECRET, achievements, Collections.singletonList(UNO.KIIP_LEADERBOARD)));
		contexts.put("/", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				download(ex);
			}
		});
	}

	public void start() throws IOException
	{
		Thread pending = stopping;
		if (pending != null)
		{
			try
			{
				pending.join();
			}
			catch (InterruptedException e) {}
		}
		synchronized (this)
		{
			startServer();
		}
	}

	private void startServer() throws IOException
	{
		if (server != null)
		{
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		port = server.getAddress().getPort();
		for (Map.Entry<String, HttpHandler> c : contexts.entrySet())
		{
			register(c.getKey(), c.getValue());
		}
		server.start();
	}

	public synchronized void stop()
	{
		if (server != null)
		{
			server.stop(0);
			server = null;
		}
	}

	public String url()
	{
		return "http://127.0.0.1:" + port;
	}

	/** The lines of a qaTestingConfigs.txt that point the installer here. */
	public String qaSettings()
	{
		return "DOWNLOAD_BASE=" + url() + "\nXPLAYER_URL=" + url() + "/xplayer\nTRACKING_URL=" + url() + "/tracking\nREWARDS_URL=" + url() + "/rewards\n";
	}

	/** The handler served at path, e.g. "/rewards". */
	public synchronized HttpHandler context(String path)
	{
		return contexts.get(path);
	}

	/** Adds a file to the download; folder "" is the top folder. A native library goes by its name. */
	public synchronized void addFile(String folder, String name, byte[] data)
	{
		extraFiles.put(folder + "|" + name, data);
		pack = null;
	}

	/** The version sent as x-gl-version, e.g. "1.0.6"; null sends none. */
	public void setVersion(String version)
	{
		this.version = version;
	}

	/** x-gl-generic: "yes" or "no". */
	public void setGeneric(String generic)
	{
		this.generic = generic;
	}

	public void setNetworkMode(String mode)
	{
		this.networkMode = mode;
	}

	/** The next ranged answer stops after this many bytes, and the server with it. */
	public void cutAfter(long bytes)
	{
		this.cutAfter = bytes;
	}

	public List<String> requests()
	{
		return requests;
	}

	private void register(String path, final HttpHandler handler)
	{
		server.createContext(path, new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
				try
				{
					handler.handle(ex);
				}
				finally
				{
					ex.close();
				}
			}
		});
	}

	private void download(HttpExchange ex) throws IOException
	{
		byte[] body = pack();
		String query = ex.getRequestURI().getRawQuery();
		if (version != null)
		{
			ex.getResponseHeaders().add("x-gl-version", version);
		}
		if (generic != null)
		{
			ex.getResponseHeaders().add("x-gl-generic", generic);
		}
		if (query != null && ("&" + query + "&").contains("&head=1&"))
		{
			ex.sendResponseHeaders(200, -1);
			return;
		}
		int first = 0;
		int last = body.length - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes="))
		{
			String[] ab = range.substring(6).split("-");
			first = Integer.parseInt(ab[0].trim());
			if (ab.length > 1 && ab[1].trim().length() > 0)
			{
				last = Math.min(last, Integer.parseInt(ab[1].trim()));
			}
			if (first > last)
			{
				ex.getResponseHeaders().add("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().add("Content-Range", "bytes " + first + "-" + last + "/" + body.length);
			ex.sendResponseHeaders(206, last - first + 1);
		}
		else
		{
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream out = ex.getResponseBody();
		int length = last - first + 1;
		long cut = cutAfter;
		if (range != null && cut >= 0 && cut < length)
		{
			cutAfter = -1;
			out.write(body, first, (int) cut);
			out.flush();
			// Not from this thread: stop waits for the thread that runs the handlers.
			stopping = new Thread()
			{
				public void run()
				{
					stop();
				}
			};
			stopping.start();
			throw new IOException("cut");
		}
		out.write(body, first, length);
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException
	{
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, data.length);
		ex.getResponseBody().write(data);
	}

	/** int32 N, pack.info, archives. */
	private synchronized byte[] pack() throws IOException
	{
		if (pack != null)
		{
			return pack;
		}
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		collect(folder, "", files);
		files.putAll(extraFiles);
		StringBuilder info = new StringBuilder();
		ByteArrayOutputStream blobs = new ByteArrayOutputStream();
		for (Map.Entry<String, byte[]> f : files.entrySet())
		{
			String[] key = f.getKey().split("\\|");
			String dir = key[0].length() == 0 ? "." : ".\\" + key[0].replace('/', '\\');
			String name = key[1];
			byte[] data = f.getValue();
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			ZipOutputStream zout = new ZipOutputStream(zip);
			zout.putNextEntry(new ZipEntry(name));
			zout.write(data);
			zout.closeEntry();
			zout.close();
			CRC32 crc = new CRC32();
			crc.update(data);
			info.append(dir).append('|').append(name).append('|').append(name).append(".zip|").append(blobs.size())
					.append('|').append(zip.size()).append('|').append(data.length).append('|').append(crc.getValue()).append('\n');
			zip.writeTo(blobs);
		}
		byte[] infoBytes = info.toString().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(all);
		out.writeInt(infoBytes.length);
		out.write(infoBytes);
		blobs.writeTo(out);
		out.flush();
		pack = all.toByteArray();
		return pack;
	}

	private static void collect(File dir, String rel, Map<String, byte[]> files) throws IOException
	{
		File[] list = dir.listFiles();
		if (list == null)
		{
			return;
		}
		for (File f : list)
		{
			if (f.isDirectory())
			{
				collect(f, rel.length() == 0 ? f.getName() : rel + "/" + f.getName(), files);
			}
			else
			{
				files.put(rel + "|" + f.getName(), Files.readAllBytes(f.toPath()));
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer s = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		s.start();
		System.out.println("stand-in server on " + s.url());
		System.out.print(s.qaSettings());
	}
}

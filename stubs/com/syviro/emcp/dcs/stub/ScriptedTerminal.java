package com.syviro.emcp.dcs.stub;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for a terminal (concentrator or meter): terminals are devices and are not rebuilt here.
 * It connects to a TCP server channel of the DCS ("tcp host:port"), listens for a TCP client
 * channel ("listen port"), talks to a UDP server channel ("udp host:port") or sits on a serial
 * line, e.g. one end of a socat pty pair ("serial /dev/pts/N"). It sends the frames it is given
 * to send, then answers each frame it receives with the next reply of its script (none when the
 * script is used up). Each read is taken as one frame.
 *
 * <pre>
 * java ... com.syviro.emcp.dcs.stub.ScriptedTerminal tcp 127.0.0.1:9001 script.txt
 * </pre>
 * Script lines: "send HEX" (sent at start, in order) and "reply HEX" (answers, in order); # starts
 * a comment.
 */
public class ScriptedTerminal implements Closeable {

	private final List<byte[]> sends;
	private final List<byte[]> replies;
	/** frames received from the DCS, in order */
	public final List<byte[]> received = new CopyOnWriteArrayList<>();
	private Closeable link;
	private InputStream in;
	private OutputStream out;
	private DatagramSocket udp;
	private InetSocketAddress udpPeer;
	private volatile boolean stopped;

	public ScriptedTerminal(List<byte[]> sends, List<byte[]> replies) {
		this.sends = sends;
		this.replies = new ArrayList<>(replies);
	}

	/** Opens the link ("tcp", "listen", "udp" or "serial" with its address) and starts the script. */
	public ScriptedTerminal start(String mode, String address) throws IOException {
		switch (mode) {
		case "tcp": {
			Socket s = new Socket(host(address), port(address));
			link = s;
			in = s.getInputStream();
			out = s.getOutputStream();
			break;
		}
		case "listen": {
			try (ServerSocket server = new ServerSocket(Integer.parseInt(address))) {
				Socket s = server.accept();
				link = s;
				in = s.getInputStream();
				out = s.getOutputStream();
			}
			break;
		}
		case "udp":
			udp = new DatagramSocket();
			link = udp;
			udpPeer = new InetSocketAddress(host(address), port(address));
			break;
		case "serial":
			in = new FileInputStream(address);
			out = new FileOutputStream(address);
			link = () -> {
				in.close();
				out.close();
			};
			break;
		default:
			throw new IllegalArgumentException("mode: tcp, listen, udp or serial");
		}
		for (byte[] frame : sends)
			write(frame);
		Thread t = new Thread(this::loop, "terminal-" + address);
		t.setDaemon(true);
		t.start();
		return this;
	}

	private void loop() {
		byte[] buf = new byte[4096];
		try {
			while (!stopped) {
				int n;
				if (udp != null) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					udp.receive(p);
					n = p.getLength();
				} else {
					n = in.read(buf);
				}
				if (n < 0)
					break;
				if (n == 0)
					continue;
				received.add(Arrays.copyOf(buf, n));
				System.out.println("recv " + hex(buf, n));
				synchronized (replies) {
					if (!replies.isEmpty())
						write(replies.remove(0));
				}
			}
		} catch (IOException e) {
			if (!stopped)
				System.out.println("link closed: " + e.getMessage());
		}
	}

	public synchronized void write(byte[] frame) throws IOException {
		System.out.println("send " + hex(frame, frame.length));
		if (udp != null)
			udp.send(new DatagramPacket(frame, frame.length, udpPeer));
		else {
			out.write(frame);
			out.flush();
		}
	}

	@Override
	public void close() throws IOException {
		stopped = true;
		if (link != null)
			link.close();
	}

	private static String host(String address) {
		return address.substring(0, address.lastIndexOf(':'));
	}

	private static int port(String address) {
		return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
	}

	public static byte[] bytes(String hex) {
		hex = hex.replaceAll("\\s", "");
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	public static String hex(byte[] b, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(String.format("%02X ", b[i]));
		return sb.toString().trim();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("usage: ScriptedTerminal tcp|listen|udp|serial ADDRESS SCRIPT");
			return;
		}
		List<byte[]> sends = new ArrayList<>();
		List<byte[]> replies = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new FileReader(args[2]))) {
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("send "))
					sends.add(bytes(line.substring(5)));
				else if (line.startsWith("reply "))
					replies.add(bytes(line.substring(6)));
			}
		}
		try (ScriptedTerminal t = new ScriptedTerminal(sends, replies).start(args[0], args[1])) {
			System.out.println("terminal running; press Enter to stop");
			System.in.read();
		}
	}
}

/*
 * Opens one client TCP connection and runs two worker threads over it. The writer takes queued
 * MessageOutputStream objects and writes their bytes. The reader parses a 7-byte header for each
 * message and hands the stream to a TcpReaderListener so it can read the body. Failures in
 * connecting, writing or reading go to TcpListener.onException with an EX_TYPE code, and close
 * follows. close sets tiClose false before it stops the threads, so errors caused by the shutdown
 * itself are not reported. start returns false while a session is already running.
 */
package com.cyvolia.kvm.engine.net;

import com.cyvolia.io.ByteUtil;
import com.cyvolia.kvm.platform.Debug;

import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

final public class TcpSocket {
	/**
	 * Values passed as exceptionType to TcpListener.onException. In this class, start uses
	 * Connect, the writer uses Writer, and the reader uses ReaderError and ServerClose.
	 */
	public static final byte EX_TYPE_Writer = 0x0;
	public static final byte EX_TYPE_ReaderError = 0x1;
	public static final byte EX_TYPE_Connect = 0x2;
	public static final byte EX_TYPE_Handler = 0x3;
	public static final byte EX_TYPE_ServerCloseClient = 0x4;
	public static final byte EX_TYPE_ServerClose = 0x5;

	private TcpListener slistener = null;
	private ReaderThread readThread = null;
	private WriterThread writeThread = null;
	private TcpReaderListener readerListener = null;
	private Socket socket;
	/**
	 * Only a successful start sets this true, and close sets it false. isRuning and onException
	 * both check it.
	 */
	private boolean runing = false;

	/**
	 * 在退出的时候不要兑现此值的变化，在创建线程的时候进行注入。
	 */
	private volatile boolean tiClose = true;

	public TcpSocket(String name) {
		readThread = new ReaderThread(name);
		writeThread = new WriterThread(name);
	}

	/**
	 * This overload wraps the TcpListener in a MessageTcpReaderListener, which then serves as the
	 * reader callback.
	 */
	public synchronized boolean start(TcpListener tcpListener, String ip, int port) {
		return start_(new MessageTcpReaderListener(tcpListener), tcpListener, ip, port);
	}

	public synchronized boolean start(TcpReaderListener listener, TcpListener tcpListener, String ip, int port) {
		return start_(listener, tcpListener, ip, port);
	}

	/**
	 * Every failure path reports EX_TYPE_Connect with message id 0, calls close and returns false.
	 * Threads start only after the socket and both streams exist.
	 */
	private boolean start_(TcpReaderListener listener, TcpListener tcpListener, String ip, int port) {
		if (runing) {
			return false;
		}
		readerListener = listener;
		slistener = tcpListener;
		socket = new Socket();
		try {
			socket.setKeepAlive(false);
		} catch (SocketException ex) {
			ex.printStackTrace();
			slistener.onException(ex, EX_TYPE_Connect, 0, "设置超时时间失败");
			close();
			return false;
		}

		try {
			// Waits up to 60000 ms to connect. The branches differ only in the message text they
			// report.
			socket.connect(new java.net.InetSocketAddress(ip, port), 60000);
		} catch (Exception ex) {
			if (ex instanceof java.net.ConnectException) {
				ex.printStackTrace();
				slistener.onException(ex, EX_TYPE_Connect, 0, "连网超时");
				close();
				return false;
			}
			if (ex instanceof java.io.IOException) {
				ex.printStackTrace();
				slistener.onException(ex, EX_TYPE_Connect, 0, "连网失败");
				close();
				return false;
			}
			ex.printStackTrace();
			slistener.onException(ex, EX_TYPE_Connect, 0, "连网失败");
			close();
			return false;
		} catch (Throwable tx) {
			tx.printStackTrace();
			slistener.onException(null, EX_TYPE_Connect, 0, "连网失败");
			close();
			return false;
		}
		java.io.DataInputStream tdis = null;
		java.io.DataOutputStream tdos = null;
		try {
			tdis = new java.io.DataInputStream(socket.getInputStream());
			tdos = new java.io.DataOutputStream(socket.getOutputStream());
		} catch (Exception e) {
			e.printStackTrace();
			slistener.onException(null, EX_TYPE_Connect, 0, "连网失败");
			close();
			return false;
		}

		// Errors that the threads hit before runing becomes true are dropped, because onException
		// forwards only while runing. tiClose is re-armed for the new session here.
		writeThread.startThread(tdos);
		readThread.startThread(tdis);
		slistener.onSessionConnect();
		runing = true;
		tiClose = true;
		return true;
	}

	public synchronized void close() {
		if (runing) {
			// Clearing tiClose first makes both threads treat the errors caused by interrupting
			// and closing as expected, so they skip reporting them.
			tiClose = false;
			readThread.interruptThread();
			writeThread.interruptThread();

			if (socket != null && !socket.isClosed() && socket.isConnected()) {
				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			socket = null;
			runing = false;
		}
	}

	public boolean isRuning() {
		// Needs both the running flag and a connected socket, so it is false after close because
		// close nulls the socket.
		return runing && (socket != null && socket.isConnected());
	}

	public int getOutMessageQueueSize() {
		return writeThread.getMessageCount();
	}

	public void send(MessageOutputStream mos) {
		if (!writeThread.putMessage(mos)) {
		}
	}

	/**
	 * Drops errors once close has cleared runing, so each session reports to the listener at most
	 * until it is closed.
	 */
	void onException(Exception e, final int exceptionType, int msgid, String error) {
		if (runing)
			slistener.onException(e, exceptionType, msgid, error);
	}

	private class WriterThread implements Runnable {

		/**
		 * Created without a capacity, so offer in putMessage succeeds unless the queue reaches
		 * Integer.MAX_VALUE entries.
		 */
		private LinkedBlockingQueue mosQueue = new LinkedBlockingQueue();

		private boolean writeRuning = false;

		private String name = null;

		private volatile Thread thread = null;

		private java.io.DataOutputStream dataOutput = null;

		public WriterThread(String name) {
			this.name = name + " message writer thread";
		}

		public void startThread(java.io.DataOutputStream tdos) {
			if (writeRuning)
				return;
			dataOutput = tdos;
			writeRuning = true;
			thread = new Thread(this, name);
			thread.start();
		}

		/**
		 * Nulling thread makes the run loop's identity check fail, so the old thread exits even if
		 * a newer one starts. Clearing the queue discards every message not yet written.
		 */
		public void interruptThread() {
			writeRuning = false;
			if (thread != null) {
				thread.interrupt();
			}
			thread = null;
			clearMessage();
		}

		public boolean putMessage(MessageOutputStream mos) {
			return mosQueue.offer(mos);

		}

		public void clearMessage() {
			mosQueue.clear();
		}

		public int getMessageCount() {
			return mosQueue.size();
		}

		public void run() {
			Object obj;
			// The identity check stops a stale writer from consuming messages meant for a thread
			// started by a later startThread.
			while (writeRuning && thread == Thread.currentThread()) {
				try {
					obj = mosQueue.take();
				} catch (InterruptedException e) {
					// The interrupt flag is restored. close runs only if this interrupt did not
					// come from close itself, which clears writeRuning and the thread first.
					Thread.currentThread().interrupt();
					if (writeRuning && thread == Thread.currentThread())
						close();
					return;
				}
				if (obj == null) {
					continue;
				}
				MessageOutputStream mos = (MessageOutputStream) obj;
				Debug.print("Message out type=" + mos.getType() + ", " + mos.getID() + ", " + mos.getBodyDataSize() + System.currentTimeMillis());
				try {
					dataOutput.write(mos.toBytes());
					dataOutput.flush();
				} catch (java.io.IOException ex) {
					// Skips reporting when a shutdown is underway or this thread has been
					// replaced. The loop condition then ends the thread.
					if ((!tiClose) || (!writeRuning) || thread != Thread.currentThread())
						continue;
					onException(ex, EX_TYPE_Writer, mos.getID(), "写线程发生错误，当前写消息：" + mos.getID());
					close();
					return;
				}
			}
		}
	}

	private class ReaderThread implements Runnable {
		private java.io.DataInputStream rdis = null;

		private String name = null;

		private Thread thread = null;

		private boolean readerRuning = false;

		public ReaderThread(String name) {
			this.name = name + " message reader thread";
		}

		public void startThread(java.io.DataInputStream tdis) {
			if (readerRuning)
				return;
			rdis = tdis;
			readerRuning = true;
			thread = new Thread(this, name);
			thread.start();
		}

		/**
		 * Only closing the stream unblocks readFully. Clearing readerRuning makes the catch blocks
		 * skip reporting.
		 */
		public void interruptThread() {
			readerRuning = false;

			if (rdis != null) {
				try {
					rdis.close(); // 响应此通知则需要立刻关闭流。否则无法中断
					rdis = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void run() {
			int datasize;
			byte type;
			// Header layout: an int size, a type byte and a short id. The size counts the 3 type
			// and id bytes, so a size of 10 leaves a 7-byte body for onReader.
			byte[] head = new byte[7];
			while (readerRuning) {
				short id = 0;
				try {
					rdis.readFully(head);
					datasize = ByteUtil.readInt(head, 0);
					type = head[4];
					id = ByteUtil.readShort(head, 5);
					Debug.print("read message type=" + type + ", id=" + id + "，data.length=" + (datasize - 3));
					readerListener.onReader(rdis, type, id, datasize - 3);
				} catch (java.net.SocketException e) {
					if (tiClose && readerRuning) {
						onException(e, EX_TYPE_ServerClose, 0, "R0");
						close();
					}
				} catch (java.io.EOFException e) {
					if (tiClose && readerRuning) {
						onException(e, EX_TYPE_ReaderError, 0, "R1");
						close();
					}
					return;
				} catch (Exception e) {
					if (tiClose && readerRuning) {
						onException(e, EX_TYPE_ReaderError, id, "R2");
						close();
					}
					return;
				} catch (Throwable t) {
					t.printStackTrace();
					if (tiClose) {
						onException(null, EX_TYPE_ReaderError, id, "R3");
						close();
					}
					return;
				}
			}
		}
	}
}

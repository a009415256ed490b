/*
 * Keeps a fixed-size ring of bytes. put copies data in at writeIndex and wraps to the start of the
 * array, dropping whatever exceeds the free space. get drains bytes in order from readIndex.
 * length counts the unread bytes, and both methods lock on the instance while they move the two
 * indexes.
 */
package com.syviro.emcp.dcs.common;

/**
 * 循环队列字节缓存组件
 *
 */
public class ByteLoopBuff {
	// 回环字节缓存
	private int capacity = 0;
	private int readIndex = 0;
	private int writeIndex = 0;
	// 已写入未读出的字节数
	private int length = 0;

	private byte[] buff = null;

	private ByteLoopBuff() {
	}

	/**
	 * Only allocate reaches this constructor, and it rejects sizes below 1, so capacity is never
	 * zero in the modulo inside get.
	 */
	private ByteLoopBuff(int size) {
		this.capacity = size;
		this.buff = new byte[size];
	}

	/**
	 * 分配大小为size的缓冲区
	 * 
	 * @param size
	 * @return 缓冲区,size不大于0时返回null
	 */
	public static ByteLoopBuff allocate(int size) {
		if (size <= 0)
			return null;

		return new ByteLoopBuff(size);
	}

	/**
	 * 获取缓冲区大小
	 * 
	 * @return
	 */
	public int capacity() {
		return capacity;
	}

	/**
	 * 向缓冲池中写入数据,空间不足时超出部分被丢弃
	 * 
	 * @param data
	 * @return 未能写入的字节数
	 */
	public int put(byte[] data) {
		int remain = 0;
		if (data == null)
			return remain;
		synchronized (this) {

			// 剩余缓冲区大小
			int left = capacity - length;

			int writelen = data.length;
			// 缓冲区不够写入数据,数据将丢失一部分
			if (writelen > left) {
				remain = writelen - left;
				writelen = left;
			}

			// With writeIndex behind readIndex, the free space is the single gap between them, and
			// writelen is already capped at that gap.
			if (writeIndex - readIndex < 0) {// 缓冲池还有可用剩余空间
				System.arraycopy(data, 0, buff, writeIndex, writelen);
				writeIndex += writelen;
			} else {// 缓冲池可能有多余的空间需要写入
				// 可直接写,无需回环
				if (writelen <= capacity - writeIndex) {
					System.arraycopy(data, 0, buff, writeIndex, writelen);
					writeIndex += writelen;
				} else {// 回环写入数据
					System.arraycopy(data, 0, buff, writeIndex, capacity
							- writeIndex);
					System.arraycopy(data, capacity - writeIndex, buff, 0,
							writelen - (capacity - writeIndex));
					// Example: capacity 8, writeIndex 6, writelen 4 puts 2 bytes at 6..7 and 2
					// bytes at 0..1, so writeIndex becomes 2.
					writeIndex = writelen - (capacity - writeIndex);
				}
			}
			length += writelen;
		}
		return remain;
	}

	/**
	 * 从缓冲池中读出数据,读出的空间可再写入
	 * 
	 * @param data
	 * @return 读出的字节数
	 */
	public int get(byte[] data) {
		if (data == null)
			return 0;
		synchronized (this) {
			int readlen = Math.min(data.length, length);
			for (int i = 0; i < readlen; i++) {
				data[i] = buff[readIndex];
				// Advancing one byte at a time with modulo lets a read span the array end; with
				// capacity 8, index 7 goes to 0.
				readIndex = (readIndex + 1) % capacity;
			}
			length -= readlen;
			return readlen;
		}
	}

}

/*
 * Splits a file into chunks of up to arraySize bytes, writing each chunk that read() gets into its
 * own numbered file and returning its length, until the stream ends and read() returns -1. The
 * static index starts at 1, numbers the output files and is shared by every instance. main drives
 * that loop with 100 MiB chunks and a three-second pause between reads.
 */
package com.syviro.emcp.dcs.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StreamFileReader {
  private BufferedInputStream       fileIn;
  private long                      fileLength;
  private int                       arraySize;
  private byte[]                    array;
  /**
   * Static, so readers created in the same run continue one numbering sequence instead of each
   * starting again at 1.
   */
  static int index = 1;
  public StreamFileReader(String fileName, int arraySize) throws IOException {
        fileIn = new BufferedInputStream(new FileInputStream(fileName), arraySize);
        // available() returns an int: the byte count the stream reports when it is opened.
        fileLength = fileIn.available();
        this.arraySize = arraySize;
  }
  public int read() throws IOException {
        byte[] tmpArray = new byte[arraySize];
        // One call may return fewer than arraySize bytes, so only the first bytes of tmpArray are
        // written below.
        int bytes = fileIn.read(tmpArray);
        if (bytes != -1) {
            array = new byte[bytes];
            // each chunk is written to its own numbered file
            File targetFile = new File("E:/bigfile/file_"+(index)+".txt");
            OutputStream ops = new FileOutputStream(targetFile);  
            ops.write(tmpArray, 0, bytes);
            ops.close();
           
                index++;
            return bytes;
        } else {
            return -1;
        }
  }

  public void close() throws IOException {
        fileIn.close();
        array = null;
  }

  public byte[] getArray() {
        return array;
  }

  public long getFileLength() {
        return fileLength;
  }
  public static void main(String[] args) throws IOException, InterruptedException {
    StreamFileReader reader = new StreamFileReader("C:/Users/Administrator/Desktop/emcp_hes.log.2018-02-07/emcp_hes.log.2018-02-07",1024*1024*100);
        System.nanoTime();
        // Each pass writes one chunk, and the printed index is the number the next chunk will get.
        while (reader.read() != -1) {
          System.out.println(index);
          Thread.sleep(3000);
        }
        reader.close();

  
  }


}

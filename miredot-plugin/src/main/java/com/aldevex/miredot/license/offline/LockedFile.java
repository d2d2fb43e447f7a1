/*
 * Opens a file for read-write and guards it with two locks: a ReentrantLock held by the
 * constructing thread, and an OS file lock tried once without waiting. Reads, writes and
 * truncation run only when the file lock was obtained and the caller is the thread holding the
 * thread lock; otherwise they throw IOException. close() releases both locks and the channel.
 */
package com.aldevex.miredot.license.offline;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.ReentrantLock;

import static java.lang.String.format;

public class LockedFile {
    private static final String LOCKED_MESSAGE = "Could not %s %s, the file is locked (in use by a different MireDot instance).";

    private final File file;
    private final String name;
    private final FileChannel fileChannel;
    private final ReentrantLock threadLock = new ReentrantLock();
    private FileLock fileLock;
    private final RandomAccessFile randomAccessFile;

    public LockedFile(File file, String name) throws IOException {
        this.name = name;
        this.file = file;
        randomAccessFile = new RandomAccessFile(file, "rw");
        fileChannel = randomAccessFile.getChannel();
        // The constructing thread keeps this lock until close(), so other threads see the file as
        // locked.
        threadLock.lock();
        // tryLock returns null instead of waiting when another program holds the lock, and
        // isLocked treats that null as a process lock.
        fileLock = fileChannel.tryLock();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isLocked() {
        // A lock held by the calling thread does not count, so the constructing thread may still
        // use the file.
        boolean isThreadLocked = threadLock.isLocked() && !threadLock.isHeldByCurrentThread();
        boolean isProcessLocked = fileLock == null;
        return isProcessLocked || isThreadLocked;
    }

    public void close() throws IOException {
        if (threadLock.isLocked()) {
            threadLock.unlock();
        }
        if (fileLock != null && fileLock.isValid()) {
            fileLock.release();
        }
        if(fileChannel.isOpen()) {
            fileChannel.close();
        }
    }

    public boolean isClosed() {
        return !fileChannel.isOpen();
    }

    public boolean delete() {
        return file.delete();
    }

    public void write(String string) throws IOException{
        if (!isLocked()) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(string.getBytes());
            // Writes at the channel's current position, which advances, so successive writes
            // follow one another.
            fileChannel.write(byteBuffer);
        } else {
            throw new IOException(format(LOCKED_MESSAGE, "write to", name));
        }
    }

    public String read() throws IOException {
        if (!isLocked()) {
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) file.length());
            // Reading at absolute position 0 leaves the channel position, and thus where write
            // continues, unchanged.
            fileChannel.read(byteBuffer, 0);
            return new String(byteBuffer.array());
        } else {
            throw new IOException(format(LOCKED_MESSAGE, "read from", name));
        }
    }

    public void truncate() throws IOException {
        if (!isLocked()) {
            // Truncating to zero also moves a larger channel position back to 0, so the next write
            // starts at the beginning.
            fileChannel.truncate(0);
        } else {
            throw new IOException(format(LOCKED_MESSAGE, "truncate", name));
        }
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

}

/*
 * Guards a file opened read-write with two locks held together: a ReentrantLock against other
 * threads in this JVM and a FileChannel lock against other processes. Callers acquire with lock or
 * tryLock, then read, write or truncate, and finally release. The read, write and truncate methods
 * throw IOException unless the current thread holds both locks. close releases the locks and then
 * closes the channel.
 */
package com.aldevex.miredot.license.offline;

import com.aldevex.miredot.application.MireDotPlugin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.ReentrantLock;

public class LockableFile
{
    private static final String LOCKED_MESSAGE = "Could not %s %s, the file is locked (in use by a different MireDot instance).";
    /**
     * Milliseconds that lock keeps retrying before it gives up.
     */
    private static final long LOCK_TIMEOUT = 5000L;

    private final File file;
    private final String name;
    private final FileChannel fileChannel;
    private final ReentrantLock threadLock = new ReentrantLock();
    private FileLock processLock;

    /**
     * Opening in "rw" mode creates the file if it does not exist yet, so exists returns true
     * afterwards unless the file is deleted.
     */
    public LockableFile(File file, String name) throws IOException {
        this.name = name;
        this.file = file;
        RandomAccessFile randomAccessFile = new RandomAccessFile(this.file, "rw");
        this.fileChannel = randomAccessFile.getChannel();
    }

    public boolean exists()
    {
        return file.exists();
    }

    public boolean lock()
    {
        // Polls tryLock every 100 ms for up to 5000 ms, about 50 attempts; an interrupt ends the
        // wait early and returns false.
        long start = System.currentTimeMillis();
        try
        {
            while (System.currentTimeMillis() - start < LOCK_TIMEOUT)
            {
                if (tryLock())
                {
                    return true;
                }
                Thread.sleep(100L);
            }
        }
        catch (InterruptedException ex)
        {
            MireDotPlugin.getLogger().debug("Exception while trying to acquire file lock", ex);
        }
        return false;
    }

    public boolean tryLock()
    {
        // A thread that already holds the thread lock gets true without locking again; the hold
        // count is not raised, so a single release frees it.
        if (threadLock.isLocked() && threadLock.isHeldByCurrentThread())
        {
            return true;
        }

        boolean threadLockHeld = threadLock.tryLock();

        if (threadLockHeld)
        {

            try
            {
                // FileChannel.tryLock returns null when another program holds an overlapping lock;
                // an IOException is logged and, with processLock still null, ends as a refusal
                // below.
                processLock = fileChannel.tryLock();
            }
            catch (IOException e)
            {
                MireDotPlugin.getLogger().debug("Exception while trying to acquire file lock", e);
            }

            if (processLock == null)
            {
                // The thread lock is given back when the file lock fails, so both locks are held
                // together or neither is.
                threadLock.unlock();
                return false;
            }
            return true;
        }

        return false;
    }

    public boolean canUse()
    {
        return threadLock.isLocked() && threadLock.isHeldByCurrentThread() && processLock != null;
    }

    public void release()
    {
        // Only the holding thread frees the file lock, and clearing processLock makes canUse false
        // from then on.
        if (threadLock.isHeldByCurrentThread() && processLock != null && processLock.isValid())
        {
            try
            {
                processLock.release();
            }
            catch (IOException ex)
            {
                MireDotPlugin.getLogger().debug("Failed to release file lock", ex);
            }
            processLock = null;
        }

        // The check avoids the IllegalMonitorStateException that unlock throws for a non-owner, so
        // a thread holding nothing can call release and nothing happens.
        if (threadLock.isLocked() && threadLock.isHeldByCurrentThread())
        {
            threadLock.unlock();
        }
    }

    public void close()
    {
        release();
        if (fileChannel.isOpen())
        {
            try
            {
                fileChannel.close();
            }
            catch (IOException ex)
            {
                MireDotPlugin.getLogger().debug("Failed to close file channel", ex);
            }
        }
    }

    public boolean isClosed()
    {
        return !fileChannel.isOpen();
    }

    public boolean delete()
    {
        return file.delete();
    }

    public void write(String string) throws IOException
    {
        if (canUse())
        {
            // Bytes use the platform default charset and go at the channel's current position;
            // OfflineBuildResponseContainer truncates first, which resets the position to 0.
            ByteBuffer byteBuffer = ByteBuffer.wrap(string.getBytes());
            fileChannel.write(byteBuffer);
        }
        else
        {
            throw new IOException(String.format(LOCKED_MESSAGE, "write to", this.name));
        }
    }

    public String read() throws IOException
    {
        if (canUse())
        {
            // The buffer is sized from the current file length and filled from offset 0 whatever
            // the channel position is; an empty file yields an empty string.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) this.file.length());
            fileChannel.read(byteBuffer, 0);
            return new String(byteBuffer.array());
        }
        else
        {
            throw new IOException(String.format(LOCKED_MESSAGE, "read from", this.name));
        }
    }

    public void truncate() throws IOException
    {
        if (canUse())
        {
            // Truncating to 0 empties the file and moves the position back to 0, so the next write
            // starts at the beginning.
            fileChannel.truncate(0);
        }
        else
        {
            throw new IOException(String.format(LOCKED_MESSAGE, "truncate", this.name));
        }
    }

    public String getAbsolutePath()
    {
        return this.file.getAbsolutePath();
    }
}

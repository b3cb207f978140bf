/*
 * Reads one connection's input stream on its own thread and splits it into newline-terminated text
 * headers that decide what follows. "Object" is followed by a serialized Message handed to
 * Connection.receivedMessage. "FileSend" and "FileReceive" are followed by a file name line, after
 * which Connection.copy takes over the raw stream or the connection's output stream.
 * Deserialization resolves only classes whose names pass isAcceptedClass. The loop runs until
 * stop() sets the flag, and a read or class failure calls connection.disconnected() once before
 * stopping.
 */
package odgs;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Date;

import odgs.message.Message;

public class MessageReceiver implements Runnable {
    private InputStream is;
    private Connection connection;
    private boolean isStop = false;
    private long time;

    public MessageReceiver(Connection connection, InputStream is) {
        this.connection = connection;
        this.is = is;
        this.time = new Date().getTime();
    }

    @Override
    public void run() {
        String file;
        // NetworkManager starts this thread while it still sets up the connection under this lock
        synchronized (Connection.class) {
        }
        while (!isStop) {
            try {
                ByteArrayOutputStream headerOut = new ByteArrayOutputStream();
                headerOut.flush();
                int r = 0;
                // Bytes are collected one at a time up to the newline, which is consumed but not
                // stored; -1 ends the line early and is turned into an EOFException below.
                while ((r = is.read()) != '\n' && r != -1) {
                    headerOut.write(r);
                }
                // the peer closed the stream: handled like any other read failure below
                if (r == -1) {
                    throw new EOFException();
                }
                // Decoded with the platform default charset, so the sender's header bytes must
                // match it for the string comparisons to succeed.
                String header = new String(headerOut.toByteArray());
                // A blank line yields an empty header and is skipped, so stray newlines between
                // messages do no harm.
                if (!header.isEmpty()) {
                    if ("Object".equals(header)) {
                        // A new ObjectInputStream is built for every message, and its constructor
                        // reads a serialization stream header, so each object must arrive with its
                        // own header.
                        ObjectInputStream oin = new ObjectInputStream(is) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc)
                                    throws IOException, ClassNotFoundException {
                                // Every class named in the stream is checked before it is loaded,
                                // so a rejected name fails with InvalidClassException, an
                                // IOException, and ends the connection.
                                if (!isAcceptedClass(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(),
                                            "unexpected class in message stream");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        Message msg = (Message)oin.readObject();
                        connection.receivedMessage(msg);
                    } else if ("FileSend".equals(header)) {
                        ByteArrayOutputStream fileInfo = new ByteArrayOutputStream();
                        while (((r = is.read()) != '\n') && r != -1) {
                            fileInfo.write(r);
                        }
                        file = new String(fileInfo.toByteArray());
                        // The name line has been consumed, so copy receives the stream positioned
                        // at the first byte after it.
                        connection.copy(is, file);
                    } else if ("FileReceive".equals(header)) {
                        ByteArrayOutputStream fileInfo = new ByteArrayOutputStream();
                        while (((r = is.read()) != '\n') && r != -1) {
                            fileInfo.write(r);
                        }
                        file = new String(fileInfo.toByteArray());
                        connection.copy(connection.getOutputStream(), file);
                    } else if ("FileSendError".equals(header)){
                        // send errors are ignored here
                    } else {
                        System.out.println("잘못된 헤더 :" + header);
                    }
                }
            } catch (IOException e) {
                // Both failure kinds end the same way: disconnected() runs only if stop() has not
                // been called yet, and stop() then ends the outer loop.
                e.printStackTrace();
                if (!isStop)
                    connection.disconnected();
                stop();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                if (!isStop)
                    connection.disconnected();
                stop();
            }
        }
    }

    public void stop() {
        isStop = true;
    }

    /**
     * Array class names are unwrapped to their element type first: "[[Ljava.lang.String;" has two
     * brackets, then 'L', and substring(3, length - 1) leaves "java.lang.String", which is
     * accepted. A primitive array such as "[I" has no 'L' after the brackets and is accepted
     * without a prefix check.
     */
    private static boolean isAcceptedClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            if (i >= name.length() || name.charAt(i) != 'L') {
                return true;
            }
            name = name.substring(i + 1, name.length() - 1);
        }
        return name.startsWith("odgs.") || name.startsWith("java.");
    }

}

/*
 * Runs a background loop that reads server messages one at a time from the service's socket and
 * passes each parsed result to the service. Each message starts with a command byte, and
 * ResponseVO then reads the rest of it from the same stream. While the service has no socket, the
 * loop polls every 500 ms. Any read or parse failure closes the stream and clears the service's
 * socket, so the loop goes back to waiting.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class ReceiveThread extends Thread {
    /**
     * Static, so it is shared by all instances. It is updated as soon as a command byte arrives,
     * before the message body is parsed.
     */
    public static long LastReceiveTime = System.currentTimeMillis();
    private String tag = getClass().getName();
    private volatile boolean stop = false;

    private QuotationConnectionService mService = null;

    public ReceiveThread(QuotationConnectionService mService) {
        this.mService = mService;
    }

    /**
     * Sets the flag first and then interrupts, so a thread sleeping in the 500 ms wait wakes and
     * sees the flag on its next check.
     */
    public void pleaseStop() {
        GnntLog.d(tag, "stop ReceiveThread");
        stop = true;
        try {
            //  interrupt sleep
            this.interrupt();
        } catch (Exception e) {
        }
    }

    public void run() {
        // the stream is kept across reads and only dropped when the socket goes away
        DataInputStream in = null;
        while (true) {
            if (stop) {
                break;
            }
            // Dropping the stream here means the next socket gets a fresh stream rather than one
            // wrapped around the old socket.
            if (mService.getSocket() == null) {
                in = null;
                try {
                    sleep(500);
                } catch (InterruptedException e1) {
                }
                continue;
            }
            try {
                if (in == null) {
                    in = new DataInputStream(new BufferedInputStream(mService.getSocket().getInputStream()));
                }
                byte cmd = in.readByte();
                ReceiveThread.LastReceiveTime = System.currentTimeMillis();
                // Byte 0xFF is parsed and dispatched like any other command; it is only left out
                // of the log.
                if (cmd != (byte) 0xFF)
                    GnntLog.d(tag, "Receive cmd: " + cmd);
                ResponseVO responseVO = ResponseVO.getResponseVO(cmd, in);
                processResponseVO(responseVO);
            } catch (EOFException e) {
                e.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                    in = null;
                }
                GnntLog.e(tag, e.toString());
                // With the socket cleared, the next iteration sleeps until a socket is set again
                // and then builds a new stream.
                mService.setSocket(null);
            } catch (Exception e) {
                e.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                    in = null;
                }
                GnntLog.e(tag, e.toString());
                mService.setSocket(null);
            }
        }
        GnntLog.d(tag, "ReceiveThread Exit !");
    }

    private void processResponseVO(ResponseVO result) {
        // A null result from ResponseVO is silently skipped and never reaches the service.
        if (result == null) {
            return;
        }
        mService.handleReceiveResponse(result);
    }

}

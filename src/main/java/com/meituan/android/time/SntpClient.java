/*
 * Performs one SNTP exchange per queryOffset call and leaves the measured clock offset in the
 * package-visible offset field, which NtpQueryThread reads after a true return. queryOffset builds
 * a 48-byte request, stamps the local send time with writeTimeStamp, and decodes the server's
 * originate, receive and transmit stamps with readTimeStamp, which uses readUnsignedInt for each
 * big-endian 32-bit half. The same buffer serves as request and reply, and a fresh socket is
 * opened and closed on every call.
 */
package com.meituan.android.time;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client class for retrieving network time.
 */
public final class SntpClient {

    /**
     * Milliseconds the server clock is ahead of the local one; changed only when queryOffset
     * returns true, so a failed call leaves the previous result.
     */
    long offset;

    /** Round trip time in milliseconds */
    private long roundTripDelay;
    /** Network time in milliseconds computed from the server response */
    private long ntpTime;

    /** Elapsed realtime in milliseconds when the NTP time was set */
    private long elapsedAtSync;

    /**
     * Sends an SNTP request to the given host and processes the response.
     *
     * @param ntpHost host name of the server.
     * @param timeoutMillis network timeout in milliseconds.
     * @return true if the transaction was successful.
     */
    public final boolean queryOffset(String ntpHost, int timeoutMillis) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ntpHost, new Integer(timeoutMillis)}, this, changeQuickRedirect, false, 11260)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ntpHost, new Integer(timeoutMillis)}, this, changeQuickRedirect, false, 11260)).booleanValue();
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Bounds the blocking receive; when it expires receive throws and the catch turns that
            // into false.
            socket.setSoTimeout(timeoutMillis);
            InetAddress address = InetAddress.getByName(ntpHost);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The packet wraps buffer, so the header and timestamp written into buffer below are
            // what send transmits; NTP_MODE_CLIENT | (NTP_VERSION << 3) is 3 | 24 = 27 as the
            // first byte.
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // set mode = 3 (client) and version = 3
            // mode is in low 3 bits of first byte
            // version is in bits 3-5 of first byte
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            // get current time and write it to the request packet
            final long requestTime = System.currentTimeMillis();
            // Elapsed-realtime ticks measure the round trip, so a wall-clock change during the
            // exchange does not distort responseTime.
            final long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

            socket.send(request);

            // read the response

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Reuses buffer, so the reply overwrites the request; the server echoes the sent
            // transmit stamp into the originate field read below.
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            // Example: requestTime 1000 and 100 ms of elapsed ticks give responseTime 1100.
            final long responseTime = requestTime + (responseTicks - requestTicks);

            // extract the results
            final long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            final long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            final long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Elapsed ticks minus the server's hold time; with 100 ms elapsed, receive 1600 and
            // transmit 1610 this gives 90.
            long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);

            // receiveTime = originateTime + transit + skew
            // responseTime = transmitTime + transit - skew
            // clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2
            //             = ((originateTime + transit + skew - originateTime) +
            //                (transmitTime - (transmitTime + transit - skew)))/2
            //             = ((transit + skew) + (transmitTime - transmitTime - transit + skew))/2
            //             = (transit + skew + skew - transit)/2
            //             = (2 * skew)/2 = skew
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            // save our results - use the times on this side of the network latency
            // (response rather than request time)
            ntpTime = responseTime + clockOffset;
            elapsedAtSync = responseTicks;
            roundTripDelay = roundTripTime;
            // Continuing the example with originate 1000: ((1600 - 1000) + (1610 - 1100)) / 2 =
            // 555, so the server clock reads 555 ms ahead.
            offset = clockOffset;

            return true;
        } catch (Exception e) {
            // Any failure in lookup, send or receive returns false before the result fields are
            // written.
            return false;
        } finally {
            // Closed on every path, including a timeout, so repeated queries do not leave sockets
            // open.
            if (socket != null) {
                try{
                    socket.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a 64-bit NTP timestamp big-endian at offset: 32 bits of seconds since 1900, then the
     * millisecond remainder scaled to a 32-bit fraction. Example: time 1500 gives seconds 1 +
     * OFFSET_1900_TO_1970 and fraction 500 * 2^32 / 1000 = 0x80000000, written as 0x80, 0x00,
     * 0x00.
     */
    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Long(time)}, this, changeQuickRedirect, false, 11262)) {
            PatchProxy.accessDispatchVoid(new Object[]{buffer, new Integer(offset), new Long(time)}, this, changeQuickRedirect, false, 11262);
            return;
        }
        // consider offset for number of seconds
        // between Jan 1, 1900 (NTP epoch) and Jan 1, 1970 (Java epoch)
        long seconds = time / 1000L;
        // Remainder in 0 to 999 for non-negative time; the byte casts below keep only the low 32
        // bits of seconds.
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;

        // write high order bytes
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;
        // write fraction seconds
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // low order bits should be random data
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }

    /**
     * Inverse of writeTimeStamp, giving Java epoch milliseconds: a fraction of 0x80000000 yields
     * 0x80000000 * 1000 / 2^32 = 500 ms, and smaller remainders are truncated.
     */
    private long readTimeStamp(byte[] buffer, int offset) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buffer, new Integer(offset)}, this, changeQuickRedirect, false, 11261) ? ((Long) PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset)}, this, changeQuickRedirect, false, 11261)).longValue() : (readUnsignedInt(buffer, offset) - OFFSET_1900_TO_1970) * 1000L
                + (readUnsignedInt(buffer, offset + 4) * 1000L) / 0x100000000L;
    }

    /**
     * Joins four bytes big-endian into a non-negative long; the masking maps a signed byte such as
     * -1 to 255, so four 0xFF bytes read as 4294967295.
     */
    private static long readUnsignedInt(byte[] buffer, int offset) {
        byte b0 = buffer[offset];
        byte b1 = buffer[offset + 1];
        byte b2 = buffer[offset + 2];
        byte b3 = buffer[offset + 3];

        // convert signed bytes to unsigned values
        int i0 = ((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0;
        int i1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
        int i2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
        int i3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;

        return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
    }

    /**
     * Number of seconds between Jan 1, 1900 and Jan 1, 1970.
     * 70 years plus 17 leap days.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /** NTP server port. */
    private static final int NTP_PORT = 123;

    /** NTP server version. */
    private static final int NTP_VERSION = 3;

    /** NTP server mode. */
    private static final int NTP_MODE_CLIENT = 3;

    /** NTP packet size. */
    private static final int NTP_PACKET_SIZE = 48;

    // Below is the list of NTP packet field offsets.

    /**
     * Originate timestamp field offset.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;

    /**
     * Receive timestamp field offset.
     */
    private static final int RECEIVE_TIME_OFFSET = 32;

    /**
     * Transmit timestamp field offset.
     */
    private static final int TRANSMIT_TIME_OFFSET = 40;

    /**
     * When null, every method here runs its own body instead of dispatching through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

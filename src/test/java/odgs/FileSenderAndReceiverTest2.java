/*
 * Splits a generated file into three byte ranges, writes each range to its own PairFileData output
 * stream, then joins the ranges' input streams in order into a second file and checks it is byte
 * for byte identical to the generated data. It checks that the range copy in copyDis neither drops
 * nor duplicates bytes at range edges.
 */
package odgs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import junit.framework.TestCase;

public class FileSenderAndReceiverTest2 extends TestCase {

    public void testFiledistributionSending() throws IOException {
        File file = new File("c:\\download.log");
        // 3122774 random bytes from a fixed seed, so every run writes the same content.
        byte[] log = new byte[3122774];
        new Random(3).nextBytes(log);
        Files.write(file.toPath(), log);
        ArrayList<PairFileData> files = new ArrayList<PairFileData>();
        // Half-open ranges [start, end) that meet end to end and together cover all 3122774 bytes.
        PairFileData data1 = new PairFileData(0, 1000000);
        PairFileData data2 = new PairFileData(1000000, 2000000);
        PairFileData data3 = new PairFileData(2000000, 3122774);
        files.add(data1);
        files.add(data2);
        files.add(data3);
        try {
            for(PairFileData data: files) {
                // A new stream for each range, since copyDis skips forward from the start and
                // closes the stream when done.
                FileInputStream fis = new FileInputStream(file);
                copyDis(fis, data.getOutputStream(), data.getStart(), data.getEnd());
            }
        } catch (Exception e) {
            fail(e.toString());
        }
        
        File file2 = new File("d:\\download.log");
        try {
            FileOutputStream fos = new FileOutputStream(file2);
            for(PairFileData data: files) {
                // Ranges are read back in list order, so the output is correct only if that order
                // matches their offsets.
                copyGet(data.getInputStream(), fos);
            }
            fos.close();
        } catch (Exception e) {
            fail(e.toString());
        }
        assertTrue(Arrays.equals(log, Files.readAllBytes(file2.toPath())));
    }

    private void copyGet(InputStream inputStream, OutputStream os)
            throws IOException {

        byte[] buf = new byte[4096];
        int r = 0;
        while ((r = inputStream.read(buf, 0, 4096)) != -1) {
            os.write(buf, 0, r);
        }
        inputStream.close();
    }
    

    /**
     * Copies the bytes [start, end) of is to out. copiedSize begins at start, so the loop counts
     * absolute positions, and each read is capped at the bytes still needed: for [0,1000000), 244
     * full 4096-byte reads reach 999424, then one read of 576 ends exactly at 1000000. A -1 read
     * stops early, and both streams are closed either way.
     */
    public void copyDis(InputStream is, OutputStream out, long start, long end)
            throws IOException {
        byte[] buf = new byte[4096];
        int r = 0;
        long copiedSize = start;
        is.skip(start);
        while (copiedSize < end) {
            if ((end - copiedSize) < 4096) {
                r = is.read(buf, 0, (int) (end - copiedSize));
            } else {
                r = is.read(buf, 0, 4096);
            }
            if (r == -1) {
                break;
            }
            out.write(buf, 0, r);
            copiedSize += r;
        }
        is.close();
        out.flush();
        out.close();
    }

}

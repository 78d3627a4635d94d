/*
 * On an artifact change, throws when the new title starts with "abort". Otherwise it appends
 * "<class> <old title> -> <new title>" to the file named by saturn.test.events.out.
 */
package handlers;

import com.jalvinex.sf.events.EventHandler;
import com.jalvinex.sf.soap60.webservices.tracker.ArtifactSoapDO;

import java.io.FileWriter;

/** Test data: a custom event handler that writes an artifact's title change and refuses "abort…". */
public class TitleHandler extends EventHandler {
    public void processEvent() throws Exception {
        ArtifactSoapDO original = (ArtifactSoapDO) getOriginalData();
        ArtifactSoapDO updated = (ArtifactSoapDO) getUpdatedData();
        // The check runs before the file is opened, so a refused change writes no line.
        if (updated.getTitle().startsWith("abort")) {
            throw new Exception("refused by TitleHandler");
        }
        FileWriter out = new FileWriter(System.getProperty("saturn.test.events.out"), true);
        out.write(updated.getClass().getSimpleName() + " " + original.getTitle() + " -> " + updated.getTitle() + "\n");
        out.close();
    }
}

/*
 * On each asynchronous artifact update, appends "listener <title>" to the file named by the
 * saturn.test.events.out property.
 */
package handlers;

import com.jalvinex.sf.events2.Asynchronous;
import com.jalvinex.sf.events2.EventContext;
import com.jalvinex.sf.events2.EventListener;
import com.jalvinex.sf.soap60.webservices.tracker.ArtifactSoapDO;

import java.io.FileWriter;

/** Test data: an event listener that writes the title of each updated artifact. */
@EventListener
public class Listener {
    @Asynchronous(topic = "object.item.Artifact.update")
    public void updated(EventContext context) throws Exception {
        FileWriter out = new FileWriter(System.getProperty("saturn.test.events.out"), true);
        out.write("listener " + ((ArtifactSoapDO) context.getUpdatedData()).getTitle() + "\n");
        out.close();
    }
}

// Lays out data-binding layouts the way the data binding compiler does, for aapt: each res/layout*/ file
// whose root is <layout> loses <layout> and <data>; its view root gets the tag "layout/<name>_0" and every
// view with a binding expression (@{...}) loses the expression and gets the tag "binding_<n>", n counted
// from 1 in document order. The generated *Binding classes find their views by these tags and by id.
// Usage: java DataBindingLayouts.java <res dir>   (rewrites the files in place: run it on a copy)
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DataBindingLayouts {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static int next;

    public static void main(String[] args) throws Exception {
        File[] dirs = new File(args[0]).listFiles((d, n) -> n.equals("layout") || n.startsWith("layout-"));
        for (File dir : dirs == null ? new File[0] : dirs) {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".xml"));
            for (File f : files == null ? new File[0] : files) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                Document doc = dbf.newDocumentBuilder().parse(f);
                Element layout = doc.getDocumentElement();
                if (!"layout".equals(layout.getTagName())) continue;
                Element root = null;
                for (Node n = layout.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && !"data".equals(((Element) n).getTagName())) root = (Element) n;
                }
                NamedNodeMap ns = layout.getAttributes();
                for (int i = 0; i < ns.getLength(); i++) {
                    Attr a = (Attr) ns.item(i);
                    if (!root.hasAttribute(a.getName())) root.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
                }
                layout.removeChild(root);
                doc.replaceChild(root, layout);
                next = 1;
                strip(root, true);
                root.setAttributeNS(ANDROID, "android:tag", dir.getName() + "/" + f.getName().replace(".xml", "") + "_0");
                var t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                t.transform(new DOMSource(doc), new StreamResult(f));
            }
        }
    }

    // drops the expressions of e and tags it when it had any, then does the same for its children
    static void strip(Element e, boolean root) {
        boolean bound = false;
        NamedNodeMap as = e.getAttributes();
        for (int i = as.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) as.item(i);
            if (a.getValue().startsWith("@{") || a.getValue().startsWith("@={")) {
                e.removeAttributeNode(a);
                bound = true;
            }
        }
        if (bound && !root) e.setAttributeNS(ANDROID, "android:tag", "binding_" + next++);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) strip((Element) n, false);
        }
    }
}

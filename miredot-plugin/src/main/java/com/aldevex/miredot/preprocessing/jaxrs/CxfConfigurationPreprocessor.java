/*
 * Maps JAX-RS resource classes to the addresses of the CXF servers that publish them, reading
 * Spring or OSGi Blueprint XML files. The root of each file decides which namespaces and reference
 * attribute apply. Its top-level server and bean elements then fill two maps that persist across
 * files. Only after every file is read are the maps joined into a class-to-address map for the
 * result builder, so a server may reference a bean declared in another file.
 */
package com.aldevex.miredot.preprocessing.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.preprocessing.ParamsModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CxfConfigurationPreprocessor implements ParamsModelPreprocessor {

    /**
     * Referenced bean id to server address, filled from every file read by this instance.
     */
    private Map<String, String> serverDefinitions = new HashMap<String, String>();

    /**
     * Bean id to the class loaded from its class attribute.
     */
    private Map<String, Class> beanDefinitions = new HashMap<String, Class>();

    /**
     * frameworkNS, jaxrsNS and refAttrName are set by checkBlueprintOrSpring for the file being
     * read, and they must be set before processXmlFile scans its elements.
     */
    private String frameworkNS;

    private String jaxrsNS;

    private String refAttrName;

    @Override
    public void preprocess(MireDotPluginConfiguration params, PreprocessingResultBuilder preprocessingResultBuilder) {

        for (String filename : params.getCxfServiceConfigFiles()) {
            File file = new File(filename);
            // A missing file only produces a warning; the remaining files are still processed.
            if (!file.exists()) {
                MireDotPlugin.getLogger().warn("File not found: " + filename);
                continue;
            }

            try {
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                // Namespace awareness is needed for getNamespaceURI and getLocalName, which the
                // element matching below relies on.
                docBuilderFactory.setNamespaceAware(true);
                // Do not resolve external entities
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                Document doc = docBuilder.parse(file);
                processXmlFile(filename, doc);

            } catch (ParserConfigurationException e) {
                // A parse failure is logged and the file skipped, keeping definitions already read
                // from earlier files.
                MireDotPlugin.getLogger().warn("Failed to open file: " + filename);
            } catch (SAXException e) {
                MireDotPlugin.getLogger().warn("Failed to open file: " + filename);
            } catch (IOException e) {
                MireDotPlugin.getLogger().warn("Failed to open file: " + filename);
            }
        }

        linkBeanAndServerDefinitions(preprocessingResultBuilder);
    }

    private void processXmlFile(String filename, Document doc) {
        Node root = doc.getDocumentElement();
        // A root that is neither Spring beans nor Blueprint leaves the namespace fields as they
        // were and the file unread.
        if (!checkBlueprintOrSpring(filename, root)) {
            return;
        }

        // Only direct children of the root are scanned, so server or bean elements nested deeper
        // are ignored.
        for (int i = 0; i < root.getChildNodes().getLength(); i++) {
            Node node = root.getChildNodes().item(i);

            if (node instanceof Element) {
                if (jaxrsNS.equals(node.getNamespaceURI()) && node.getLocalName().equals("server")) {
                    processServerDefinition(node);
                } else if (frameworkNS.equals(node.getNamespaceURI()) && node.getLocalName().equals("bean")) {
                    processBeanDefinition(filename, node);
                }
            }
        }
    }

    private boolean checkBlueprintOrSpring(String filename, Node root) {
        if ("http://www.osgi.org/xmlns/blueprint/v1.0.0".equals(root.getNamespaceURI()) &&
            root.getLocalName().equals("blueprint")) {
            jaxrsNS = "http://cxf.apache.org/blueprint/jaxrs";
            frameworkNS = "http://www.osgi.org/xmlns/blueprint/v1.0.0";
            refAttrName = "component-id";
        } else if ("http://www.springframework.org/schema/beans".equals(root.getNamespaceURI()) &&
                root.getLocalName().equals("beans")) {
            jaxrsNS = "http://cxf.apache.org/jaxrs";
            frameworkNS = "http://www.springframework.org/schema/beans";
            refAttrName = "bean";
        } else {
            MireDotPlugin.getLogger().warn("Invalid configuration file: " + filename);
            return false;
        }
        return true;
    }

    private void processServerDefinition(Node node) {
        String path = ((Element) node).getAttribute("address"); // "" when the server has no address
        // getElementsByTagNameNS searches all descendants, so every serviceBeans block under the
        // server is collected.
        NodeList children = ((Element)node).getElementsByTagNameNS(jaxrsNS, "serviceBeans");
        List<String> references = new ArrayList<String>();
        for (int i = 0; i < children.getLength(); i++) {
            Element child = (Element)children.item(i);
            references.addAll(getBeanReferences(child));
        }
        for (String reference : references) {
            // A bean referenced by several servers keeps the address of the server read last.
            serverDefinitions.put(reference, path);
        }
    }

    private List<String> getBeanReferences(Element node) {
        NodeList refs = node.getElementsByTagNameNS(frameworkNS, "ref");
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < refs.getLength(); i++) {
            Node ref = refs.item(i);
            // The reference attribute is bean in Spring and component-id in Blueprint; ref
            // elements lacking it are skipped.
            Node attr = ref.getAttributes().getNamedItem(refAttrName);
            if (attr != null) {
                result.add(attr.getNodeValue());
            }
        }
        return result;
    }

    private void processBeanDefinition(String filename, Node node) {
        Node idAttr = node.getAttributes().getNamedItem("id");
        Node classAttr = node.getAttributes().getNamedItem("class");
        // Beans without both an id and a class attribute are ignored.
        if (idAttr != null && classAttr != null) {
            try {
                // If loading fails, the id stays unmapped, so a server referencing it is later
                // reported as unlinked.
                Class clazz = MireDotPlugin.getProjectClassSet().loadClass(classAttr.getNodeValue());
                beanDefinitions.put(idAttr.getNodeValue(), clazz);
            } catch (ClassNotFoundException e) {
                MireDotPlugin.getLogger().warn("Failed to load class in bean definition '" +
                        classAttr.getNodeValue() + "' in file: " + filename);
            }
        }
    }

    private void linkBeanAndServerDefinitions(PreprocessingResultBuilder preprocessingResultBuilder) {
        // Example: a server with address /api referencing bean svc, plus a bean svc of class Foo,
        // yields Foo mapped to /api.
        Map<Class, String> classPaths = new HashMap<Class, String>();
        for (Map.Entry<String, String> serverDef : serverDefinitions.entrySet()) {
            // References with no matching bean id produce a warning and are left out of the
            // result.
            if (!beanDefinitions.containsKey(serverDef.getKey())) {
                MireDotPlugin.getLogger().warn("Unlinked server definition reference: " + serverDef.getKey());
                continue;
            }
            // If two bean ids resolve to the same class, the class keeps whichever address HashMap
            // iteration reaches last.
            classPaths.put(beanDefinitions.get(serverDef.getKey()), serverDef.getValue());
        }
        preprocessingResultBuilder.setCxfClassPaths(classPaths);
    }
}

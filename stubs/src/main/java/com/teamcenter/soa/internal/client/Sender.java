/*
 * Posts each request as XML to hostPath/portName/operation, with the id on top of the request-id
 * stack in a header, and turns any non-200 status, transport failure or interruption into an
 * unchecked exception. invoke2 marshals and unmarshals wire objects through JAXB contexts cached
 * per context path in a static map shared by every Sender. invoke3 takes the first interface
 * method with the operation's name and writes argument i under InputParam name i. Nulls and
 * ModelObjects become an element with only a uid attribute, the placeholder uid for null; arrays
 * become repeated elements; other objects put non-null public String fields in attributes, then
 * other public fields in child elements. The reply is read back by matching public field names
 * under the model manager's lock, ServiceData fields first, so references read afterwards resolve
 * to objects already in the model. Calls are meant to sit between pushRequestId and popRequestId.
 */
package com.teamcenter.soa.internal.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import com.teamcenter.soa.internal.client.parse.InputParam;
import com.teamcenter.soa.internal.client.parse.XMLNamespace;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.JAXBIntrospector;

/**
 * Stand-in for the client framework's Sender: posts a service request as XML to the server under
 * "port name/operation", with the current request id, and reads the reply: invoke2 for wire (JAXB)
 * types, invoke3 for the loose bindings' plain structures.
 */
public class Sender
{
    /** The header that carries the current request id. */
    private static final String REQUEST_ID_HEADER = "X-Request-Id";

    private static final Map<String, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_REQUEST_ID = new AtomicLong();
    private static final String BASE_CONTEXT_PATH = "com.teamcenter.schemas.soa._2006_03.base";

    private final String hostPath;
    private final PopulateModel modelManager;
    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final Deque<String> requestIds = new ArrayDeque<>();

    public Sender(String hostPath, PopulateModel modelManager)
    {
        this.hostPath = hostPath;
        this.modelManager = modelManager;
    }

    public synchronized void pushRequestId()
    {
        requestIds.push(Long.toString(NEXT_REQUEST_ID.incrementAndGet()));
    }

    public synchronized void popRequestId()
    {
        requestIds.pop();
    }

    /**
     * Sends a wire (JAXB) input, marshalled with the request context path, and gives back the
     * reply unmarshalled with the response context path.
     */
    public Object invoke2(String portName, String operation, Object input,
                          String requestContextPath, String responseContextPath)
    {
        try
        {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            context(requestContextPath).createMarshaller().marshal(input, request);
            byte[] reply = post(portName, operation, request.toByteArray());
            return JAXBIntrospector.getValue(
                context(responseContextPath).createUnmarshaller().unmarshal(new ByteArrayInputStream(reply)));
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException(operation + ": the message could not be read or written", e);
        }
    }

    /**
     * Sends the arguments of the service interface's operation as the document that its wire types
     * make: an "Operation"Input element in the interface's namespace, each argument under its
     * InputParam name, String fields as attributes, references as elements carrying their uid.
     * The reply is read into the operation's return type by public field names, its service data
     * and references loaded through the model manager.
     */
    public Object invoke3(String portName, String operation, Object[] args, Class<?> serviceInterface)
    {
        Method method = Arrays.stream(serviceInterface.getMethods())
            .filter(m -> m.getName().equals(operation)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException(serviceInterface.getName() + " has no operation " + operation));
        String namespace = serviceInterface.getAnnotation(XMLNamespace.class).value();
        String[] names = method.getAnnotation(InputParam.class).names();
        try
        {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(request, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");
            writer.setDefaultNamespace(namespace);
            writer.writeStartElement(namespace, Character.toUpperCase(operation.charAt(0)) + operation.substring(1) + "Input");
            writer.writeDefaultNamespace(namespace);
            for (int i = 0; i < args.length; ++i)
            {
                write(writer, namespace, names[i], args[i]);
            }
            writer.writeEndDocument();
            writer.close();
            byte[] reply = post(portName, operation, request.toByteArray());

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            modelManager.lockModel();
            try
            {
                return read(root, method.getReturnType());
            }
            finally
            {
                modelManager.unlockModel();
            }
        }
        catch (XMLStreamException | ReflectiveOperationException | JAXBException | org.xml.sax.SAXException
               | javax.xml.parsers.ParserConfigurationException e)
        {
            throw new IllegalStateException(operation + ": the message could not be read or written", e);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(XMLStreamWriter writer, String namespace, String name, Object value)
        throws XMLStreamException, IllegalAccessException
    {
        if (value instanceof Object[] array)
        {
            for (Object item : array)
            {
                write(writer, namespace, name, item);
            }
            return;
        }
        writer.writeStartElement(namespace, name);
        if (value == null || value instanceof ModelObject)
        {
            writer.writeAttribute("uid", value == null ? PopulateModel.NULL_UID : ((ModelObject) value).getUid());
        }
        else
        {
            // Attributes come before child elements.
            for (Field field : fields(value.getClass()))
            {
                if (field.getType() == String.class && field.get(value) != null)
                {
                    writer.writeAttribute(field.getName(), (String) field.get(value));
                }
            }
            for (Field field : fields(value.getClass()))
            {
                if (field.getType() != String.class)
                {
                    write(writer, namespace, field.getName(), field.get(value));
                }
            }
        }
        writer.writeEndElement();
    }

    private Object read(Element element, Class<?> type) throws ReflectiveOperationException, JAXBException
    {
        if (type == ServiceData.class)
        {
            return modelManager.loadServiceData(context(BASE_CONTEXT_PATH).createUnmarshaller()
                .unmarshal(element, com.teamcenter.schemas.soa._2006_03.base.ServiceData.class).getValue());
        }
        if (ModelObject.class.isAssignableFrom(type))
        {
            return modelManager.loadObjectData(context(BASE_CONTEXT_PATH).createUnmarshaller()
                .unmarshal(element, com.teamcenter.schemas.soa._2006_03.base.ModelObject.class).getValue());
        }
        Object value = type.getConstructor().newInstance();
        // Service data first, so that the references after it find their objects in the model.
        List<Field> fields = fields(type);
        fields.sort(Comparator.comparing(field -> field.getType() != ServiceData.class));
        for (Field field : fields)
        {
            List<Element> children = children(element, field.getName());
            if (field.getType() == String.class)
            {
                if (element.hasAttribute(field.getName()))
                {
                    field.set(value, element.getAttribute(field.getName()));
                }
            }
            else if (field.getType().isArray())
            {
                Object array = Array.newInstance(field.getType().getComponentType(), children.size());
                for (int i = 0; i < children.size(); ++i)
                {
                    Array.set(array, i, read(children.get(i), field.getType().getComponentType()));
                }
                field.set(value, array);
            }
            else if (!children.isEmpty())
            {
                field.set(value, read(children.get(0), field.getType()));
            }
        }
        return value;
    }

    private static List<Field> fields(Class<?> type)
    {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields())
        {
            if (!Modifier.isStatic(field.getModifiers()))
            {
                fields.add(field);
            }
        }
        return fields;
    }

    private static List<Element> children(Element element, String localName)
    {
        List<Element> children = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && localName.equals(child.getLocalName()))
            {
                children.add((Element) child);
            }
        }
        return children;
    }

    private byte[] post(String portName, String operation, byte[] body)
    {
        HttpRequest request = HttpRequest.newBuilder(URI.create(hostPath + "/" + portName + "/" + operation))
            .header("Content-Type", "text/xml; charset=UTF-8")
            .header(REQUEST_ID_HEADER, currentRequestId())
            .POST(HttpRequest.BodyPublishers.ofByteArray(body))
            .build();
        HttpResponse<byte[]> response;
        try
        {
            response = httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(operation + ": the server could not be reached", e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(operation + ": interrupted", e);
        }
        if (response.statusCode() != 200)
        {
            throw new IllegalStateException(operation + ": the server answered " + response.statusCode() + ": "
                + new String(response.body(), StandardCharsets.UTF_8));
        }
        return response.body();
    }

    private synchronized String currentRequestId()
    {
        return requestIds.peek();
    }

    private static JAXBContext context(String contextPath)
    {
        return CONTEXTS.computeIfAbsent(contextPath, path -> {
            try
            {
                return JAXBContext.newInstance(path);
            }
            catch (JAXBException e)
            {
                throw new IllegalStateException("No JAXB context for " + path, e);
            }
        });
    }
}

/*
 * Runs an HTTP server on the loopback address that unmarshals each request body with one JAXB
 * context covering both diagramming schema versions and the base schema, picks the operation by
 * exact request path, and answers from a DiagramModel loaded once at start. Each input item yields
 * one result carrying its clientId; one Reply per request gathers every uid named across all
 * items, in first-seen order without duplicates, and its service data lists each with the model's
 * class name, while references inside results carry only a uid. findDiagrams2 answers with the
 * same FindDiagramResponse type as findDiagrams. An unknown path gives 404, and an unreadable body
 * or a runtime failure such as a request of the wrong type gives 400 with the exception text. The
 * exchange is closed in every case, and close stops the server at once.
 */
package com.vallanor.server.diagramming;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teamcenter.schemas.soa._2006_03.base.ModelObject;
import com.teamcenter.schemas.soa._2006_03.base.ServiceData;
import com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryAssociatedInputInfo;
import com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryInputInfo;
import com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo;
import com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsOutput;
import com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsResponse;
import com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramInputInfo;
import com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramOutput;
import com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramResponse;
import com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramsInput;
import com.vallanor.schemas.diagramming._2015_07.diagramming.QueryDiagramElementsAssociatedWithInput;
import com.vallanor.schemas.diagramming._2015_07.diagramming.QueryDiagramElementsNotAssociatedInput;
import com.vallanor.schemas.diagramming._2015_07.diagramming.QueryElementsNotInDiagramInput;
import com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagramInputInfo2;
import com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagrams2Input;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.JAXBIntrospector;

/**
 * Stand-in for the server's Diagramming service, on this machine only: it answers the five
 * operations over HTTP at "/port name/operation", computing each reply from its model file, and
 * lists every object a reply names, with its class, in the reply's service data. The configuration
 * context is accepted and ignored.
 */
public final class DiagrammingServer implements AutoCloseable
{
    static final String PORT_2015_07 = "Diagramming-2015-07-Diagramming";
    static final String PORT_2017_05 = "Diagramming-2017-05-Diagramming";

    private static final JAXBContext CONTEXT;

    static
    {
        try
        {
            CONTEXT = JAXBContext.newInstance("com.vallanor.schemas.diagramming._2015_07.diagramming"
                + ":com.vallanor.schemas.diagramming._2017_05.diagramming:com.teamcenter.schemas.soa._2006_03.base");
        }
        catch (JAXBException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final DiagramModel model;
    private final HttpServer server;

    private DiagrammingServer(DiagramModel model, int port) throws IOException
    {
        this.model = model;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on localhost at the port (0 for a free one) with the model file read from the stream. */
    public static DiagrammingServer start(int port, InputStream modelFile) throws IOException
    {
        return new DiagrammingServer(DiagramModel.load(new InputStreamReader(modelFile, StandardCharsets.UTF_8)), port);
    }

    /** Starts a server on localhost at the port (0 for a free one) with the sample model. */
    public static DiagrammingServer startSample(int port) throws IOException
    {
        try (InputStream sample = DiagrammingServer.class.getResourceAsStream("sample-model.txt"))
        {
            return start(port, sample);
        }
    }

    /** The address a Connection takes, such as http://localhost:8080. */
    public String getAddress()
    {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void close()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try (exchange)
        {
            int status = 200;
            byte[] body;
            try
            {
                Object request = JAXBIntrospector.getValue(CONTEXT.createUnmarshaller().unmarshal(exchange.getRequestBody()));
                Object reply = answer(exchange.getRequestURI().getPath(), request);
                if (reply == null)
                {
                    status = 404;
                    body = ("No operation at " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
                }
                else
                {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    CONTEXT.createMarshaller().marshal(reply, out);
                    body = out.toByteArray();
                }
            }
            catch (JAXBException | RuntimeException e)
            {
                status = 400;
                body = ("Bad request: " + e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    /** The reply to the request at the path, or null where no operation stands there. */
    private Object answer(String path, Object request)
    {
        Reply reply = new Reply();
        switch (path)
        {
            case "/" + PORT_2015_07 + "/findDiagrams":
            {
                FindDiagramResponse response = new FindDiagramResponse();
                for (FindDiagramInputInfo input : ((FindDiagramsInput) request).getInput())
                {
                    response.getResults().add(reply.diagrams(input.getClientId(), model.findDiagrams(
                        uids(List.of(input.getElement())), uids(List.of(input.getPartition())))));
                }
                response.setServiceData(reply.serviceData());
                return response;
            }
            case "/" + PORT_2017_05 + "/findDiagrams2":
            {
                FindDiagramResponse response = new FindDiagramResponse();
                for (FindDiagramInputInfo2 input : ((FindDiagrams2Input) request).getInput())
                {
                    response.getResults().add(reply.diagrams(input.getClientId(),
                        model.findDiagrams(uids(input.getElements()), uids(input.getPartitions()))));
                }
                response.setServiceData(reply.serviceData());
                return response;
            }
            case "/" + PORT_2015_07 + "/queryDiagramElementsAssociatedWith":
            {
                ElementsResponse response = new ElementsResponse();
                for (DiagramQueryAssociatedInputInfo input : ((QueryDiagramElementsAssociatedWithInput) request).getInput())
                {
                    response.getResults().add(reply.elements(input.getClientId(),
                        model.associatedWith(input.getDiagram().getUid(), uids(input.getElements()))));
                }
                response.setServiceData(reply.serviceData());
                return response;
            }
            case "/" + PORT_2015_07 + "/queryDiagramElementsNotAssociated":
            {
                ElementsResponse response = new ElementsResponse();
                for (DiagramQueryInputInfo input : ((QueryDiagramElementsNotAssociatedInput) request).getInput())
                {
                    response.getResults().add(reply.elements(input.getClientId(),
                        model.notAssociated(input.getDiagram().getUid())));
                }
                response.setServiceData(reply.serviceData());
                return response;
            }
            case "/" + PORT_2015_07 + "/queryElementsNotInDiagram":
            {
                ElementsResponse response = new ElementsResponse();
                for (DiagramQueryNotAssociatedInputInfo input : ((QueryElementsNotInDiagramInput) request).getInput())
                {
                    response.getResults().add(reply.elements(input.getClientId(),
                        model.notInDiagrams(uids(input.getDiagrams()), input.getPartition().getUid())));
                }
                response.setServiceData(reply.serviceData());
                return response;
            }
            default:
                return null;
        }
    }

    private static List<String> uids(List<ModelObject> references)
    {
        return references.stream().map(ModelObject::getUid).collect(Collectors.toList());
    }

    /** Builds one reply's results, noting each object they name for its service data. */
    private final class Reply
    {
        private final Set<String> named = new LinkedHashSet<>();

        FindDiagramOutput diagrams(String clientId, List<String> uids)
        {
            FindDiagramOutput output = new FindDiagramOutput();
            output.setClientId(clientId);
            output.getDiagrams().addAll(references(uids));
            return output;
        }

        ElementsOutput elements(String clientId, List<String> uids)
        {
            ElementsOutput output = new ElementsOutput();
            output.setClientId(clientId);
            output.getElements().addAll(references(uids));
            return output;
        }

        private List<ModelObject> references(List<String> uids)
        {
            named.addAll(uids);
            return uids.stream().map(uid -> reference(uid, null)).collect(Collectors.toList());
        }

        ServiceData serviceData()
        {
            ServiceData serviceData = new ServiceData();
            for (String uid : named)
            {
                serviceData.getDataObjects().add(reference(uid, model.className(uid)));
            }
            return serviceData;
        }
    }

    private static ModelObject reference(String uid, String className)
    {
        ModelObject reference = new ModelObject();
        reference.setUid(uid);
        reference.setClassName(className);
        return reference;
    }
}

/*
 * Exercises the loose diagramming binding end to end against a DiagrammingServer started once for
 * the whole class with its sample model, opening a fresh REST Connection and service before each
 * test. Each test builds request structures from uid strings through the objects helper and sends
 * them through one query operation. It then compares the returned objects by uid with the uids
 * helper, so both the order of results and the order of objects within each result are checked.
 * The last test shows that the connection's model-caching option decides whether returned objects
 * outlive a call in the client data model.
 */
package com.vallanor.services.loose.diagramming;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.vallanor.server.diagramming.DiagrammingServer;
import com.vallanor.services.loose.diagramming._2015_07.Diagramming;
import com.vallanor.services.loose.diagramming._2017_05.Diagramming.FindDiagramInputInfo2;

/** The loose binding against the stand-in server with the sample model. */
class DiagrammingServiceTest
{
    /**
     * Shared by every test: startServer creates it and stopServer closes it, so all tests query
     * the same server and the same sample data.
     */
    private static DiagrammingServer server;
    /**
     * Rebuilt before each test, so an option set on one connection, such as model caching, never
     * reaches another test.
     */
    private Connection connection;
    private DiagrammingService service;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port 0 lets the server take a free port; getAddress then gives the address each
        // Connection is opened on.
        server = DiagrammingServer.startSample(0);
    }

    @AfterAll
    static void stopServer()
    {
        server.close();
    }

    @BeforeEach
    void connect()
    {
        // The binding name passed here is what getService inspects to choose the stub.
        connection = new Connection(server.getAddress(), "REST");
        service = DiagrammingService.getService(connection);
    }

    private static ModelObject[] objects(String... uids)
    {
        // A null uid stays a null entry instead of being dropped, so the array keeps its length
        // and positions; objects("EL_CRANK", null) gives two entries, the second null.
        return Arrays.stream(uids).map(uid -> uid == null ? null : new ModelObject(uid)).toArray(ModelObject[]::new);
    }

    private static String[] uids(ModelObject[] objects)
    {
        // A null entry would throw NullPointerException at getUid, so this helper is only applied
        // to server results, which the tests expect to hold no nulls.
        return Arrays.stream(objects).map(ModelObject::getUid).toArray(String[]::new);
    }

    private static Diagramming.FindDiagramInputInfo findInput(String clientId, String element, String partition)
    {
        Diagramming.FindDiagramInputInfo input = new Diagramming.FindDiagramInputInfo();
        input.clientId = clientId;
        // Going through objects turns a null element uid into a null element, which is how the
        // "none" input sends no element at all.
        input.element = objects(element)[0];
        input.partition = new ModelObject(partition);
        // Every input built here uses the same configuration context; only the element and
        // partition vary.
        input.context = new ModelObject("CTX_DEFAULT");
        return input;
    }

    @Test
    void getServiceGivesTheRestStubForRestInAnyCaseAndRefusesOtherBindings()
    {
        // The name is matched without regard to case, "REST" here and "Rest" below both give the
        // REST stub, while any other binding name throws IllegalArgumentException.
        assertInstanceOf(DiagrammingRestBindingStub.class, service);
        assertInstanceOf(DiagrammingRestBindingStub.class, DiagrammingService.getService(new Connection(server.getAddress(), "Rest")));
        assertThrows(IllegalArgumentException.class, () -> DiagrammingService.getService(new Connection(server.getAddress(), "SOAP")));
    }

    @Test
    void findDiagramsGivesTheDiagramsOfEachElementInItsPartition()
    {
        // Results come back one per input, in input order and with the clientId echoed, so they
        // can be matched by position.
        Diagramming.FindDiagramResponse response = service.findDiagrams(new Diagramming.FindDiagramInputInfo[] {
            findInput("piston", "EL_PISTON", "PTN_ENGINE"), findInput("door", "EL_DOOR", "PTN_BODY"), findInput("none", null, "PTN_ENGINE") });

        assertEquals(3, response.results.length);
        assertEquals("piston", response.results[0].clientId);
        assertArrayEquals(new String[] { "DIA_CYLINDER", "DIA_DRIVE" }, uids(response.results[0].diagrams));
        assertEquals("door", response.results[1].clientId);
        assertArrayEquals(new String[] { "DIA_SHELL" }, uids(response.results[1].diagrams));
        // The input with a null element still gets its own result, holding an empty diagrams array
        // rather than being left out.
        assertEquals(0, response.results[2].diagrams.length);
    }

    @Test
    void findDiagrams2GivesTheDiagramsOfAnyElementInAnyPartition()
    {
        FindDiagramInputInfo2 all = new FindDiagramInputInfo2();
        all.clientId = "all";
        // findDiagrams2 searches every listed element across every listed partition of one input
        // and merges what it finds into one result.
        all.elements = objects("EL_CRANK", "EL_DOOR");
        all.partitions = objects("PTN_ENGINE", "PTN_BODY");
        FindDiagramInputInfo2 engineOnly = new FindDiagramInputInfo2();
        engineOnly.clientId = "engine";
        engineOnly.elements = objects("EL_DOOR", "EL_VALVE");
        engineOnly.partitions = objects("PTN_ENGINE");

        Diagramming.FindDiagramResponse response = service.findDiagrams2(new FindDiagramInputInfo2[] { all, engineOnly });

        assertEquals("all", response.results[0].clientId);
        // The merged result lists each diagram once, in this order.
        assertArrayEquals(new String[] { "DIA_CYLINDER", "DIA_DRIVE", "DIA_SHELL" }, uids(response.results[0].diagrams));
        assertEquals("engine", response.results[1].clientId);
        // Only DIA_CYLINDER is expected: EL_DOOR's diagram was found in PTN_BODY above, and this
        // input searches PTN_ENGINE alone.
        assertArrayEquals(new String[] { "DIA_CYLINDER" }, uids(response.results[1].diagrams));
    }

    @Test
    void queryDiagramElementsAssociatedWithKeepsTheGivenElementsShownAssociated()
    {
        Diagramming.DiagramQueryAssociatedInputInfo cylinder = new Diagramming.DiagramQueryAssociatedInputInfo();
        cylinder.clientId = "cylinder";
        cylinder.diagram = new ModelObject("DIA_CYLINDER");
        // The null entry is skipped without error, and EL_CRANK is dropped because DIA_CYLINDER
        // shows it without associating it, as the next test expects.
        cylinder.elements = objects("EL_CRANK", null, "EL_VALVE", "EL_PISTON");
        Diagramming.DiagramQueryAssociatedInputInfo drive = new Diagramming.DiagramQueryAssociatedInputInfo();
        drive.clientId = "drive";
        drive.diagram = new ModelObject("DIA_DRIVE");
        drive.elements = objects("EL_PISTON", "EL_CRANK");

        Diagramming.ElementsResponse response = service.queryDiagramElementsAssociatedWith(
            new Diagramming.DiagramQueryAssociatedInputInfo[] { cylinder, drive });

        assertEquals("cylinder", response.results[0].clientId);
        // The kept elements stay in the order they were given.
        assertArrayEquals(new String[] { "EL_VALVE", "EL_PISTON" }, uids(response.results[0].elements));
        assertEquals("drive", response.results[1].clientId);
        assertArrayEquals(new String[] { "EL_CRANK" }, uids(response.results[1].elements));
    }

    @Test
    void queryDiagramElementsNotAssociatedGivesTheShownElementsNotAssociated()
    {
        Diagramming.DiagramQueryInputInfo cylinder = new Diagramming.DiagramQueryInputInfo();
        cylinder.clientId = "cylinder";
        cylinder.diagram = new ModelObject("DIA_CYLINDER");
        Diagramming.DiagramQueryInputInfo drive = new Diagramming.DiagramQueryInputInfo();
        drive.clientId = "drive";
        drive.diagram = new ModelObject("DIA_DRIVE");

        // Only diagrams are sent; the server returns the elements each shows but does not
        // associate, the complement of the previous test: EL_CRANK for cylinder, EL_PISTON for
        // drive.
        Diagramming.ElementsResponse response = service.queryDiagramElementsNotAssociated(
            new Diagramming.DiagramQueryInputInfo[] { cylinder, drive });

        assertEquals("cylinder", response.results[0].clientId);
        assertArrayEquals(new String[] { "EL_CRANK" }, uids(response.results[0].elements));
        assertEquals("drive", response.results[1].clientId);
        assertArrayEquals(new String[] { "EL_PISTON" }, uids(response.results[1].elements));
    }

    @Test
    void queryElementsNotInDiagramGivesThePartitionsElementsNoDiagramShows()
    {
        Diagramming.DiagramQueryNotAssociatedInputInfo cylinder = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        cylinder.clientId = "cylinder";
        cylinder.diagrams = objects("DIA_CYLINDER");
        cylinder.partition = new ModelObject("PTN_ENGINE");
        Diagramming.DiagramQueryNotAssociatedInputInfo drive = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        drive.clientId = "drive";
        drive.diagrams = objects("DIA_DRIVE");
        drive.partition = new ModelObject("PTN_ENGINE");

        // Each input asks for the elements of PTN_ENGINE that none of its listed diagrams shows.
        Diagramming.ElementsResponse response = service.queryElementsNotInDiagram(
            new Diagramming.DiagramQueryNotAssociatedInputInfo[] { cylinder, drive });

        assertEquals("cylinder", response.results[0].clientId);
        assertArrayEquals(new String[] { "EL_SPARE" }, uids(response.results[0].elements));
        assertEquals("drive", response.results[1].clientId);
        // Drive's result also holds EL_VALVE, which only DIA_CYLINDER shows among these diagrams,
        // and so it is absent from cylinder's result.
        assertArrayEquals(new String[] { "EL_VALVE", "EL_SPARE" }, uids(response.results[1].elements));
    }

    @Test
    void theModelIsEmptiedAfterEachCallUnlessCachingIsExactlyTrue()
    {
        Diagramming.FindDiagramInputInfo[] input = { findInput("piston", "EL_PISTON", "PTN_ENGINE") };
        // Caching is off by default, so the model is emptied after the call and DIA_CYLINDER can
        // no longer be looked up by uid.
        ModelObject first = service.findDiagrams(input).results[0].diagrams[0];
        assertNull(connection.getClientDataModel().getObject("DIA_CYLINDER"));
        // Upper-case "TRUE" does not turn caching on, so the next call still returns a new object.
        connection.setOption("OPT_CACHE_MODEL_OBJECTS", "TRUE");
        assertNotSame(first, service.findDiagrams(input).results[0].diagrams[0]);

        // Only the exact lower-case value caches: two calls then return the same instance, the one
        // the client data model holds.
        connection.setOption("OPT_CACHE_MODEL_OBJECTS", "true");
        ModelObject cached = service.findDiagrams(input).results[0].diagrams[0];
        assertSame(cached, service.findDiagrams(input).results[0].diagrams[0]);
        assertSame(cached, connection.getClientDataModel().getObject("DIA_CYLINDER"));
    }
}

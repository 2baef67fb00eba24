/*
 * Exercises the strong diagramming binding against a DiagrammingServer with the sample model,
 * checking both the uids returned and that results arrive as the typed classes Dia0Sheet and
 * Mdl0ConditionalElement. Static typed objects and small builders assemble the inputs, and a fresh
 * REST Connection and service are created before each test. Beyond the four query operations, one
 * test round-trips a structure through the stub's toWire and toLocal converters and the
 * connection's model manager. Another starts a second server with a model whose reply cannot be
 * converted, to show that the failed call does not leave later calls blocked.
 */
package com.vallanor.services.strong.diagramming;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.Dia0Sheet;
import com.teamcenter.soa.client.model.strong.Mdl0ConditionalElement;
import com.teamcenter.soa.client.model.strong.POM_application_object;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import com.vallanor.server.diagramming.DiagrammingServer;
import com.vallanor.services.strong.diagramming._2015_07.Diagramming;
import com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2;

/** The strong binding against the stand-in server with the sample model. */
class DiagrammingServiceTest
{
    /**
     * Started once in startServer and closed in stopServer; every test except the
     * conversion-failure test queries this server.
     */
    private static DiagrammingServer server;
    /**
     * Recreated before each test, so a caching option set by one test does not carry into the
     * next.
     */
    private Connection connection;
    private DiagrammingService service;

    /**
     * Typed objects used only as inputs; results are compared by uid, never by identity with these
     * constants.
     */
    private static final Ptn0Partition ENGINE = new Ptn0Partition("PTN_ENGINE");
    private static final Ptn0Partition BODY = new Ptn0Partition("PTN_BODY");
    private static final ConfigurationContext CONTEXT = new ConfigurationContext("CTX_DEFAULT");
    private static final Dia0Sheet CYLINDER = new Dia0Sheet("DIA_CYLINDER");
    private static final Dia0Sheet DRIVE = new Dia0Sheet("DIA_DRIVE");

    @BeforeAll
    static void startServer() throws Exception
    {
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
        connection = new Connection(server.getAddress(), "REST");
        service = DiagrammingService.getService(connection);
    }

    /**
     * Unlike the loose test's helper, this always builds an object, so a missing element has to be
     * written as a literal null.
     */
    private static Mdl0ConditionalElement element(String uid)
    {
        return new Mdl0ConditionalElement(uid);
    }

    private static String[] uids(ModelObject[] objects)
    {
        return Arrays.stream(objects).map(ModelObject::getUid).toArray(String[]::new);
    }

    /**
     * Every input built here carries the same configuration context; only the element and
     * partition vary.
     */
    private static Diagramming.FindDiagramInputInfo findInput(String clientId, Mdl0ConditionalElement element, Ptn0Partition partition)
    {
        Diagramming.FindDiagramInputInfo input = new Diagramming.FindDiagramInputInfo();
        input.clientId = clientId;
        input.element = element;
        input.partition = partition;
        input.context = CONTEXT;
        return input;
    }

    /**
     * Builds the diagram-only input that queryDiagramElementsNotAssociated takes, reused by the
     * conversion-failure test.
     */
    private static Diagramming.DiagramQueryInputInfo queryInput(String clientId, Dia0Sheet diagram)
    {
        Diagramming.DiagramQueryInputInfo input = new Diagramming.DiagramQueryInputInfo();
        input.clientId = clientId;
        input.diagram = diagram;
        return input;
    }

    @Test
    void getServiceGivesTheRestStubForRestInAnyCaseAndRefusesOtherBindings()
    {
        assertInstanceOf(DiagrammingRestBindingStub.class, service);
        // Lower-case "rest" is accepted too, while "SOAP" below throws IllegalArgumentException.
        assertInstanceOf(DiagrammingRestBindingStub.class, DiagrammingService.getService(new Connection(server.getAddress(), "rest")));
        assertThrows(IllegalArgumentException.class, () -> DiagrammingService.getService(new Connection(server.getAddress(), "SOAP")));
    }

    @Test
    void findDiagramsGivesTheDiagramsOfEachElementInItsPartition()
    {
        Diagramming.FindDiagramResponse response = service.findDiagrams(new Diagramming.FindDiagramInputInfo[] {
            findInput("piston", element("EL_PISTON"), ENGINE),
            findInput("door", element("EL_DOOR"), BODY),
            findInput("none", null, ENGINE) });

        assertEquals(3, response.results.length);
        assertEquals("piston", response.results[0].clientId);
        assertArrayEquals(new String[] { "DIA_CYLINDER", "DIA_DRIVE" }, uids(response.results[0].diagrams));
        // The strong binding hands back Dia0Sheet instances rather than plain ModelObjects.
        assertInstanceOf(Dia0Sheet.class, response.results[0].diagrams[0]);
        assertEquals("door", response.results[1].clientId);
        assertArrayEquals(new String[] { "DIA_SHELL" }, uids(response.results[1].diagrams));
        // The input with a null element still gets a result, with an empty diagrams array.
        assertEquals(0, response.results[2].diagrams.length);
    }

    @Test
    void findDiagrams2GivesTheDiagramsOfAnyElementInAnyPartition()
    {
        FindDiagramInputInfo2 all = new FindDiagramInputInfo2();
        all.clientId = "all";
        // The array is typed as POM_application_object, so the Mdl0ConditionalElement objects fit
        // in it as a subtype.
        all.elements = new POM_application_object[] { element("EL_CRANK"), element("EL_DOOR") };
        all.partitions = new Ptn0Partition[] { ENGINE, BODY };
        FindDiagramInputInfo2 engineOnly = new FindDiagramInputInfo2();
        engineOnly.clientId = "engine";
        engineOnly.elements = new POM_application_object[] { element("EL_DOOR"), element("EL_VALVE") };
        engineOnly.partitions = new Ptn0Partition[] { ENGINE };

        Diagramming.FindDiagramResponse response = service.findDiagrams2(new FindDiagramInputInfo2[] { all, engineOnly });

        assertEquals("all", response.results[0].clientId);
        assertArrayEquals(new String[] { "DIA_CYLINDER", "DIA_DRIVE", "DIA_SHELL" }, uids(response.results[0].diagrams));
        assertEquals("engine", response.results[1].clientId);
        assertArrayEquals(new String[] { "DIA_CYLINDER" }, uids(response.results[1].diagrams));
        // Only DIA_CYLINDER is expected: EL_DOOR's diagram lies in PTN_BODY, which this input does
        // not search.
        assertInstanceOf(Dia0Sheet.class, response.results[1].diagrams[0]);
    }

    @Test
    void queryDiagramElementsAssociatedWithKeepsTheGivenElementsShownAssociated()
    {
        Diagramming.DiagramQueryAssociatedInputInfo cylinder = new Diagramming.DiagramQueryAssociatedInputInfo();
        cylinder.clientId = "cylinder";
        cylinder.diagram = CYLINDER;
        // The null entry is skipped, and EL_CRANK is dropped because DIA_CYLINDER shows it without
        // associating it.
        cylinder.elements = new Mdl0ConditionalElement[] { element("EL_CRANK"), null, element("EL_VALVE"), element("EL_PISTON") };
        Diagramming.DiagramQueryAssociatedInputInfo drive = new Diagramming.DiagramQueryAssociatedInputInfo();
        drive.clientId = "drive";
        drive.diagram = DRIVE;
        drive.elements = new Mdl0ConditionalElement[] { element("EL_PISTON"), element("EL_CRANK") };

        Diagramming.ElementsResponse response = service.queryDiagramElementsAssociatedWith(
            new Diagramming.DiagramQueryAssociatedInputInfo[] { cylinder, drive });

        assertEquals("cylinder", response.results[0].clientId);
        assertArrayEquals(new String[] { "EL_VALVE", "EL_PISTON" }, uids(response.results[0].elements));
        assertInstanceOf(Mdl0ConditionalElement.class, response.results[0].elements[0]);
        assertEquals("drive", response.results[1].clientId);
        assertArrayEquals(new String[] { "EL_CRANK" }, uids(response.results[1].elements));
    }

    @Test
    void queryDiagramElementsNotAssociatedGivesTheShownElementsNotAssociated()
    {
        Diagramming.ElementsResponse response = service.queryDiagramElementsNotAssociated(
            new Diagramming.DiagramQueryInputInfo[] { queryInput("cylinder", CYLINDER), queryInput("drive", DRIVE) });

        assertEquals("cylinder", response.results[0].clientId);
        assertArrayEquals(new String[] { "EL_CRANK" }, uids(response.results[0].elements));
        assertEquals("drive", response.results[1].clientId);
        assertArrayEquals(new String[] { "EL_PISTON" }, uids(response.results[1].elements));
        // Elements come back as Mdl0ConditionalElement, the type the conversion-failure test later
        // breaks.
        assertInstanceOf(Mdl0ConditionalElement.class, response.results[1].elements[0]);
    }

    @Test
    void queryElementsNotInDiagramGivesThePartitionsElementsNoDiagramShows()
    {
        Diagramming.DiagramQueryNotAssociatedInputInfo cylinder = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        cylinder.clientId = "cylinder";
        cylinder.diagrams = new Dia0Sheet[] { CYLINDER };
        cylinder.partition = ENGINE;
        Diagramming.DiagramQueryNotAssociatedInputInfo drive = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        drive.clientId = "drive";
        drive.diagrams = new Dia0Sheet[] { DRIVE };
        drive.partition = ENGINE;

        Diagramming.ElementsResponse response = service.queryElementsNotInDiagram(
            new Diagramming.DiagramQueryNotAssociatedInputInfo[] { cylinder, drive });

        assertEquals("cylinder", response.results[0].clientId);
        assertArrayEquals(new String[] { "EL_SPARE" }, uids(response.results[0].elements));
        assertEquals("drive", response.results[1].clientId);
        assertArrayEquals(new String[] { "EL_VALVE", "EL_SPARE" }, uids(response.results[1].elements));
        // Drive's result keeps EL_VALVE, which only DIA_CYLINDER shows, followed by EL_SPARE,
        // which neither diagram shows.
        assertInstanceOf(Mdl0ConditionalElement.class, response.results[1].elements[1]);
    }

    @Test
    void toWireAndToLocalCarryAStructureToTheWireAndBackToTheModelsObjects()
    {
        // Caching keeps the found diagrams in the model, so that toLocal below can resolve their
        // uids back to the same objects.
        connection.setOption("OPT_CACHE_MODEL_OBJECTS", "true");
        PopulateModel model = connection.getModelManager();
        Dia0Sheet[] found = service.findDiagrams(new Diagramming.FindDiagramInputInfo[] {
            findInput("piston", element("EL_PISTON"), ENGINE) }).results[0].diagrams;
        Diagramming.DiagramQueryNotAssociatedInputInfo local = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        local.clientId = "round trip";
        // Reversed order with a null in the middle checks that both order and null positions
        // survive the round trip.
        local.diagrams = new Dia0Sheet[] { found[1], null, found[0] };

        // The partition is left unset in the local structure; on the wire it gets the same fixed
        // uid as the null diagram entry at index 1.
        com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo wire
            = DiagrammingRestBindingStub.toWire(local);
        assertEquals("round trip", wire.getClientId());
        assertEquals("AAAAAAAAAAAAAA", wire.getPartition().getUid());
        assertEquals("AAAAAAAAAAAAAA", wire.getDiagrams().get(1).getUid());

        // toLocal resolves each uid through the model manager; that fixed uid comes back as null
        // for both the middle entry and the partition.
        Diagramming.DiagramQueryNotAssociatedInputInfo back = DiagrammingRestBindingStub.toLocal(wire, model);
        assertEquals("round trip", back.clientId);
        // The expected array uses the found objects themselves, so the diagrams come back as the
        // model's cached objects in the original positions.
        assertArrayEquals(new Dia0Sheet[] { found[1], null, found[0] }, back.diagrams);
        assertNull(back.partition);
        assertNull(back.context);
    }

    @Test
    void theModelIsEmptiedAfterEachCallUnlessCachingIsExactlyTrue()
    {
        Diagramming.FindDiagramInputInfo[] input = { findInput("piston", element("EL_PISTON"), ENGINE) };
        Dia0Sheet first = service.findDiagrams(input).results[0].diagrams[0];
        assertNull(connection.getClientDataModel().getObject("DIA_CYLINDER"));
        connection.setOption("OPT_CACHE_MODEL_OBJECTS", "TRUE");
        assertNotSame(first, service.findDiagrams(input).results[0].diagrams[0]);

        connection.setOption("OPT_CACHE_MODEL_OBJECTS", "true");
        Dia0Sheet cached = service.findDiagrams(input).results[0].diagrams[0];
        assertSame(cached, service.findDiagrams(input).results[0].diagrams[0]);
        assertSame(cached, connection.getClientDataModel().getObject("DIA_CYLINDER"));
    }

    @Test
    void aFailedConversionReleasesTheModelLock() throws Exception
    {
        // EL_ODD is shown but is no Mdl0ConditionalElement, so the reply naming it cannot be converted.
        String model = "WorkspaceObject EL_ODD PTN_X\nDia0Sheet DIA_ODD PTN_X EL_ODD\n";
        // Try-with-resources closes this second server even when an assertion fails; port 0 again
        // picks a free port.
        try (DiagrammingServer odd = DiagrammingServer.start(0, new ByteArrayInputStream(model.getBytes(StandardCharsets.UTF_8))))
        {
            DiagrammingService oddService = DiagrammingService.getService(new Connection(odd.getAddress(), "REST"));
            // The reply names EL_ODD, and turning it into a Mdl0ConditionalElement throws
            // ClassCastException out of the call.
            assertThrows(ClassCastException.class, () -> oddService.queryDiagramElementsNotAssociated(
                new Diagramming.DiagramQueryInputInfo[] { queryInput("odd", new Dia0Sheet("DIA_ODD")) }));

            // A second call on the same service from another thread must end within ten seconds;
            // if the failed call had kept the model lock, this thread would block and the timeout
            // would fail the test.
            Thread other = new Thread(() -> oddService.queryDiagramElementsNotAssociated(
                new Diagramming.DiagramQueryInputInfo[] { queryInput("other", CYLINDER) }));
            other.start();
            // Only the thread's ending is checked, not its result, so an exception inside it does
            // not fail the test.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> other.join());
        }
    }
}

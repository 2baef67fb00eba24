/*
 * Runs each of the five Diagramming operations twice against a sample server, first through the
 * strong binding with typed model classes and then through the loose binding with plain
 * ModelObject references. main starts the server, opens one REST Connection on its address and
 * passes that connection to both service lookups. Both runs use the same UIDs, so their printed
 * lines can be compared. Each result becomes one printed line through print. The
 * try-with-resources block closes the server when the block exits, even if a call throws.
 */
package com.vallanor.example;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.Dia0Sheet;
import com.teamcenter.soa.client.model.strong.Mdl0ConditionalElement;
import com.teamcenter.soa.client.model.strong.POM_application_object;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;
import com.vallanor.server.diagramming.DiagrammingServer;
import com.vallanor.services.loose.diagramming._2015_07.Diagramming;
import com.vallanor.services.strong.diagramming._2015_07.Diagramming.DiagramQueryAssociatedInputInfo;
import com.vallanor.services.strong.diagramming._2015_07.Diagramming.DiagramQueryInputInfo;
import com.vallanor.services.strong.diagramming._2015_07.Diagramming.DiagramQueryNotAssociatedInputInfo;
import com.vallanor.services.strong.diagramming._2015_07.Diagramming.FindDiagramInputInfo;

/**
 * Calls the five Diagramming operations through both bindings against the stand-in server with
 * the sample model, and prints what each result holds.
 */
public class DiagrammingExample
{
    public static void main(String[] args) throws Exception
    {
        try (DiagrammingServer server = DiagrammingServer.startSample(0))
        {
            // One connection serves both bindings, so their calls share its option settings and
            // its client data model.
            Connection connection = new Connection(server.getAddress(), "REST");
            // The strong run finishes before the loose run starts. If it throws, the loose run is
            // skipped, but the server is still closed.
            strong(com.vallanor.services.strong.diagramming.DiagrammingService.getService(connection));
            loose(com.vallanor.services.loose.diagramming.DiagrammingService.getService(connection));
        }
    }

    private static void strong(com.vallanor.services.strong.diagramming.DiagrammingService service)
    {
        Ptn0Partition engine = new Ptn0Partition("PTN_ENGINE");
        Dia0Sheet cylinder = new Dia0Sheet("DIA_CYLINDER");

        FindDiagramInputInfo find = new FindDiagramInputInfo();
        find.clientId = "piston";
        find.element = new Mdl0ConditionalElement("EL_PISTON");
        find.partition = engine;
        find.context = new ConfigurationContext("CTX_DEFAULT");
        // This second entry leaves element and context null to show null handling. The strong stub
        // sends each null reference with a fixed placeholder UID instead of dropping it, so the
        // request still carries two entries.
        FindDiagramInputInfo findNull = new FindDiagramInputInfo();
        findNull.clientId = "no element";
        findNull.partition = engine;
        // Each result is tagged with the clientId of its input. Without that tag, the lines for
        // "piston" and "no element" could not be told apart.
        for (var result : service.findDiagrams(new FindDiagramInputInfo[] { find, findNull }).results)
            print("strong findDiagrams", result.clientId, result.diagrams);

        var find2 = new com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2();
        find2.clientId = "crank or door";
        // Two elements and two partitions are sent, and the context is left null. The stub
        // converts the element and partition lists separately, so they are not paired by index.
        find2.elements = new POM_application_object[] { new Mdl0ConditionalElement("EL_CRANK"), new Mdl0ConditionalElement("EL_DOOR") };
        find2.partitions = new Ptn0Partition[] { engine, new Ptn0Partition("PTN_BODY") };
        for (var result : service.findDiagrams2(new com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2[] { find2 }).results)
            print("strong findDiagrams2", result.clientId, result.diagrams);

        DiagramQueryAssociatedInputInfo associated = new DiagramQueryAssociatedInputInfo();
        associated.clientId = "cylinder";
        associated.diagram = cylinder;
        // Both elements go into one request for the single "cylinder" diagram. The result carries
        // that clientId, not one entry per element.
        associated.elements = new Mdl0ConditionalElement[] { new Mdl0ConditionalElement("EL_CRANK"), new Mdl0ConditionalElement("EL_VALVE") };
        for (var result : service.queryDiagramElementsAssociatedWith(new DiagramQueryAssociatedInputInfo[] { associated }).results)
            print("strong queryDiagramElementsAssociatedWith", result.clientId, result.elements);

        DiagramQueryInputInfo notAssociated = new DiagramQueryInputInfo();
        notAssociated.clientId = "cylinder";
        // Context stays null, so it is sent as a placeholder reference.
        notAssociated.diagram = cylinder;
        for (var result : service.queryDiagramElementsNotAssociated(new DiagramQueryInputInfo[] { notAssociated }).results)
            print("strong queryDiagramElementsNotAssociated", result.clientId, result.elements);

        DiagramQueryNotAssociatedInputInfo notInDiagram = new DiagramQueryNotAssociatedInputInfo();
        notInDiagram.clientId = "engine";
        // diagrams must be non-null, because the stub reads its length when building the request.
        // A one-entry array sends a single diagram reference.
        notInDiagram.diagrams = new Dia0Sheet[] { cylinder };
        notInDiagram.partition = engine;
        for (var result : service.queryElementsNotInDiagram(new DiagramQueryNotAssociatedInputInfo[] { notInDiagram }).results)
            print("strong queryElementsNotInDiagram", result.clientId, result.elements);
    }

    private static void loose(com.vallanor.services.loose.diagramming.DiagrammingService service)
    {
        // The loose binding takes untyped ModelObject references. The same UIDs are reused here so
        // the two runs are fed the same objects.
        ModelObject engine = new ModelObject("PTN_ENGINE");
        ModelObject cylinder = new ModelObject("DIA_CYLINDER");

        Diagramming.FindDiagramInputInfo find = new Diagramming.FindDiagramInputInfo();
        find.clientId = "piston";
        find.element = new ModelObject("EL_PISTON");
        // Unlike the strong find above, this entry sets no context.
        find.partition = engine;
        Diagramming.FindDiagramInputInfo findNull = new Diagramming.FindDiagramInputInfo();
        findNull.clientId = "no element";
        findNull.partition = engine;
        for (var result : service.findDiagrams(new Diagramming.FindDiagramInputInfo[] { find, findNull }).results)
            print("loose findDiagrams", result.clientId, result.diagrams);

        var find2 = new com.vallanor.services.loose.diagramming._2017_05.Diagramming.FindDiagramInputInfo2();
        find2.clientId = "crank or door";
        find2.elements = new ModelObject[] { new ModelObject("EL_CRANK"), new ModelObject("EL_DOOR") };
        // The partitions array reuses the engine reference next to a new body partition, matching
        // the strong call above.
        find2.partitions = new ModelObject[] { engine, new ModelObject("PTN_BODY") };
        for (var result : service.findDiagrams2(new com.vallanor.services.loose.diagramming._2017_05.Diagramming.FindDiagramInputInfo2[] { find2 }).results)
            print("loose findDiagrams2", result.clientId, result.diagrams);

        Diagramming.DiagramQueryAssociatedInputInfo associated = new Diagramming.DiagramQueryAssociatedInputInfo();
        associated.clientId = "cylinder";
        associated.diagram = cylinder;
        associated.elements = new ModelObject[] { new ModelObject("EL_CRANK"), new ModelObject("EL_VALVE") };
        for (var result : service.queryDiagramElementsAssociatedWith(new Diagramming.DiagramQueryAssociatedInputInfo[] { associated }).results)
            print("loose queryDiagramElementsAssociatedWith", result.clientId, result.elements);

        Diagramming.DiagramQueryInputInfo notAssociated = new Diagramming.DiagramQueryInputInfo();
        notAssociated.clientId = "cylinder";
        notAssociated.diagram = cylinder;
        for (var result : service.queryDiagramElementsNotAssociated(new Diagramming.DiagramQueryInputInfo[] { notAssociated }).results)
            print("loose queryDiagramElementsNotAssociated", result.clientId, result.elements);

        Diagramming.DiagramQueryNotAssociatedInputInfo notInDiagram = new Diagramming.DiagramQueryNotAssociatedInputInfo();
        notInDiagram.clientId = "engine";
        notInDiagram.diagrams = new ModelObject[] { cylinder };
        notInDiagram.partition = engine;
        // Only partition and the one diagram are set here; context stays unset.
        for (var result : service.queryElementsNotInDiagram(new Diagramming.DiagramQueryNotAssociatedInputInfo[] { notInDiagram }).results)
            print("loose queryElementsNotInDiagram", result.clientId, result.elements);
    }

    /**
     * Builds one line: the operation label, then the clientId in brackets, then each object's UID
     * and the simple name of its runtime class. objects must not be null. An empty array prints
     * only the label and clientId.
     */
    private static void print(String operation, String clientId, ModelObject[] objects)
    {
        StringBuilder line = new StringBuilder(operation + " [" + clientId + "]:");
        for (ModelObject object : objects)
        {
            // The class name shows which model class each returned reference was loaded as.
            line.append(' ').append(object.getUid()).append(" (").append(object.getClass().getSimpleName()).append(')');
        }
        System.out.println(line);
    }
}

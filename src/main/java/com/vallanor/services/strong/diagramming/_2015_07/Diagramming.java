package com.vallanor.services.strong.diagramming._2015_07;

import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.Dia0Sheet;
import com.teamcenter.soa.client.model.strong.Mdl0ConditionalElement;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;
import com.teamcenter.soa.client.model.strong.WorkspaceObject;

/**
 * Service operations to find diagrams for elements and to query the elements
 * associated or not associated with diagrams.
 */
public interface Diagramming {
    /**
     * Input for a query on a single diagram.
     */
    public class DiagramQueryInputInfo {
        /**
         * Identifier the client uses to pair results with this input; it defaults to an empty
         * string rather than null.
         */
        public String clientId = "";

        // Diagram to query.
        public Dia0Sheet diagram = null;

        // Configuration context used for the query.
        public ConfigurationContext context = null;
    }

    /**
     * Input for querying diagram elements associated with the given elements.
     */
    public class DiagramQueryAssociatedInputInfo {
        /**
         * Identifier that correlates results with this input; empty string by default.
         */
        public String clientId = "";

        // Model elements.
        public Mdl0ConditionalElement[] elements = new Mdl0ConditionalElement[0];

        // Diagram to be used to get associated elements.
        public Dia0Sheet diagram = null;
    }

    /**
     * Elements found for one input.
     */
    public class ElementsOutput {

        /**
         * Identifier that correlates this output with its input; empty string by default.
         */
        public String clientId = "";

        // Model elements.
        public Mdl0ConditionalElement[] elements = new Mdl0ConditionalElement[0];
    }

    /**
     * Results of an element query together with the service data.
     */
    public class ElementsResponse {
        /**
         * Results default to an empty array, so a response with no entries can be iterated without
         * a null check; serviceData starts null.
         */
        public ElementsOutput[] results = new ElementsOutput[0];
        public ServiceData serviceData;
    }

    /**
     * Input for querying elements of a partition that are not in the given
     * diagrams.
     */
    public class DiagramQueryNotAssociatedInputInfo {
        // Client identifier output arguments that correlate the results with the input
        // arguments.
        public String clientId = "";

        // Diagrams.
        public Dia0Sheet[] diagrams = new Dia0Sheet[0];

        // Partition to query.
        public Ptn0Partition partition = null;

        // Configuration context used for the query.
        public ConfigurationContext context = null;
    }

    /**
     * Diagrams found for one input.
     */
    public class FindDiagramOutput {
        public String clientId = "";
        /**
         * Starts as an empty array, so an output without diagrams needs no null check.
         */
        public Dia0Sheet[] diagrams = new Dia0Sheet[0];
    }

    /**
     * Results of a diagram search together with the service data.
     */
    public class FindDiagramResponse {
        /**
         * This response type is also returned by findDiagrams2 of the later interface, so a change
         * here affects both operations. Results default to an empty array; serviceData has no
         * default and stays null until set.
         */
        public FindDiagramOutput[] results = new FindDiagramOutput[0];
        public ServiceData serviceData;
    }

    /**
     * Input for finding the diagrams of an element.
     */
    public class FindDiagramInputInfo {
        // Client identifier output arguments that correlate the results with the
        // corresponding input arguments.
        public String clientId = "";

        // Element.
        public WorkspaceObject element = null;

        // Partition to search in.
        public Ptn0Partition partition = null;

        // Configuration context used for the search.
        public ConfigurationContext context = null;
    }

    /**
     * Finds Dia0Sheet objects for the given elements.
     * @param inputs the search inputs
     * @return the diagrams found for each input
     */
    FindDiagramResponse findDiagrams(FindDiagramInputInfo[] inputs);

    /**
     * Queries the elements of the given diagrams that are not associated.
     * @param inputs the query inputs
     * @return the elements found for each input
     */
    ElementsResponse queryDiagramElementsNotAssociated(DiagramQueryInputInfo[] inputs);

    /**
     * Queries the Mdl0ConditionalElement objects of a partition that are not in
     * the given diagrams.
     * @param inputs the query inputs
     * @return the elements found for each input
     */
    ElementsResponse queryElementsNotInDiagram(DiagramQueryNotAssociatedInputInfo[] inputs);

    /**
     * Queries the diagram elements associated with the given
     * Mdl0ConditionalElement objects.
     * @param inputs the query inputs
     * @return the elements found for each input
     */
    ElementsResponse queryDiagramElementsAssociatedWith(DiagramQueryAssociatedInputInfo[] inputs);
}

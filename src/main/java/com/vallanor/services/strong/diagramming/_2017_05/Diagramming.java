package com.vallanor.services.strong.diagramming._2017_05;

import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.POM_application_object;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;

/**
 * Service operation to find the diagrams of several elements within several
 * partitions.
 */
public interface Diagramming {
    /**
     * Input for finding the diagrams of several elements.
     */
    public class FindDiagramInputInfo2 {
        // Client identifier output arguments that correlate the results with the
        // corresponding input arguments.
        public String clientId = "";

        // Elements.
        public POM_application_object[] elements = new POM_application_object[0];

        // Partitions to search in.
        public Ptn0Partition[] partitions = new Ptn0Partition[0];

        // Configuration context used for the search.
        public ConfigurationContext context = null;
    }

    /**
     * Finds Dia0Sheet objects for the given elements and partitions.
     * @param inputs the search inputs
     * @return the diagrams found for each input
     */

    com.vallanor.services.strong.diagramming._2015_07.Diagramming.FindDiagramResponse findDiagrams2(
            FindDiagramInputInfo2[] inputs);

}

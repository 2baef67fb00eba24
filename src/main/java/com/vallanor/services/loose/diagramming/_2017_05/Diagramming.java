/*
 * Declares findDiagrams2, which takes arrays of elements and partitions in each input record and
 * returns the 2015-07 FindDiagramResponse.
 */
package com.vallanor.services.loose.diagramming._2017_05;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.internal.client.parse.InputParam;
import com.teamcenter.soa.internal.client.parse.XMLNamespace;

@XMLNamespace(value = "http://vallanor.com/Schemas/Diagramming/2017-05/Diagramming")
public interface Diagramming {

    public class FindDiagramInputInfo2 {
        public String clientId;
        public ModelObject[] elements;
        public ModelObject[] partitions;
        public ModelObject context;

        /**
         * Both arrays start empty and context starts null, so an untouched record sends no
         * elements or partitions.
         */
        public FindDiagramInputInfo2() {
            super();

            clientId = "";
            elements = new ModelObject[0];
            partitions = new ModelObject[0];
            context = null;
        }
    }

    @InputParam(names = "input")
	public com.vallanor.services.loose.diagramming._2015_07.Diagramming.FindDiagramResponse findDiagrams2( FindDiagramInputInfo2[] inputs );

}

/*
 * Declares the 2015-07 diagramming operations and the plain data classes they exchange. Each
 * operation takes an array of input records, each with a clientId, and returns a response holding
 * an array of outputs plus a ServiceData. Constructors set clientId to an empty string, arrays to
 * empty arrays and single model references to null, so callers fill only the fields they use.
 */
package com.vallanor.services.loose.diagramming._2015_07;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.internal.client.parse.InputParam;
import com.teamcenter.soa.internal.client.parse.XMLNamespace;

@XMLNamespace(value = "http://vallanor.com/Schemas/Diagramming/2015-07/Diagramming")
public interface Diagramming {
    
    /**
     * Parameter type of findDiagrams: one element plus partition and context references, all null
     * after construction.
     */
    public class FindDiagramInputInfo
    {
        public String clientId;
        public ModelObject element;
        public ModelObject partition;
        public ModelObject context;

        public FindDiagramInputInfo()
        {
            super();

            this.clientId = "";
            this.element = null;
            this.partition = null;
            this.context = null;
        }
    }
    
    // Runtime Class: FindDiagramOutput
	public class FindDiagramOutput
	{
        public String clientId;
        /**
         * Starts as an empty array rather than null, so an output with no diagrams can be looped
         * over without a null check.
         */
        public ModelObject[] diagrams;
            
        public FindDiagramOutput( )
        {
            super();
            
            this.clientId = "";
            this.diagrams = new ModelObject[ 0 ];
        }
    }
    
    // Runtime Class: FindDiagramResponse
    public class FindDiagramResponse
    {
        public FindDiagramOutput[] results;
        /**
         * The constructor does not set this field, so it stays null until filled.
         */
        public ServiceData serviceData;
        
        public FindDiagramResponse()
        {
            super();
            
            results = new FindDiagramOutput[ 0 ];
        }
    }
    
    // Runtime Class: DiagramQueryAssociatedInputInfo
    public class DiagramQueryAssociatedInputInfo
    {
        public String clientId;
        /**
         * Several elements paired with one diagram; this is the parameter type of
         * queryDiagramElementsAssociatedWith.
         */
        public ModelObject[] elements;
        public ModelObject diagram;
        
        public DiagramQueryAssociatedInputInfo()
        {
            super();
            
            this.clientId = "";
            this.elements = new ModelObject[ 0 ];
            diagram = null;
        }
        
    }
    
    /**
     * Parameter type of queryDiagramElementsNotAssociated: one diagram and one context, both null
     * by default.
     */
    public class DiagramQueryInputInfo
	{
        public String clientId;
        public ModelObject diagram;
        public ModelObject context;
            
        public DiagramQueryInputInfo()
        {
            super();
            
            this.clientId = "";
            this.diagram = null;
            this.context = null;
        }
    }
    
    /**
     * Parameter type of queryElementsNotInDiagram: an array of diagrams with a single partition
     * and context.
     */
    public class DiagramQueryNotAssociatedInputInfo
	{
        public String clientId;
        public ModelObject[] diagrams;
        public ModelObject partition;
        public ModelObject context;
            
        public DiagramQueryNotAssociatedInputInfo()
        {
            super();
            
            this.clientId = "";
            this.diagrams = new ModelObject[ 0 ];
            this.partition = null;
            this.context = null;
        }
    }

    // Runtime Class: ElementsOutput
    public class ElementsOutput
	{
        public String clientId;
        public ModelObject[] elements;
        
        public ElementsOutput()
        {
            super();
            
            this.clientId = "";
            // Empty by default, matching FindDiagramOutput.diagrams.
            this.elements = new ModelObject[ 0 ];
        }
    }
    
    // Runtime Class: ElementsResponse
    public class ElementsResponse
	{
        public ElementsOutput[] results;
        /**
         * Left null by the constructor, as in FindDiagramResponse.
         */
        public ServiceData serviceData;
        
        public ElementsResponse()
        {
            super();
            
            this.results = new ElementsOutput[ 0 ];
        }
    }

    /**
     * Names the single array parameter "input"; the same annotation sits on all four operations.
     */
    @InputParam(names = "input")
    public ElementsResponse queryElementsNotInDiagram(DiagramQueryNotAssociatedInputInfo[] inputs );

    @InputParam(names = "input")
    public ElementsResponse queryDiagramElementsNotAssociated(DiagramQueryInputInfo[] inputs);

    @InputParam(names = "input")
    public ElementsResponse queryDiagramElementsAssociatedWith(DiagramQueryAssociatedInputInfo[] inputs);

    @InputParam(names = "input")
    public FindDiagramResponse findDiagrams(FindDiagramInputInfo[] inputs);
    
}

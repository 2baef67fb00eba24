package com.teamcenter.soa.client.model.strong;

/**
 * Stand-in for the client framework's strong class Mdl0ConditionalElement.
 */
public class Mdl0ConditionalElement extends WorkspaceObject
{
    public Mdl0ConditionalElement(String uid)
    {
        super(uid);
    }
}

package com.teamcenter.soa.client.model.strong;

/**
 * Stand-in for the client framework's strong class WorkspaceObject.
 */
public class WorkspaceObject extends POM_application_object
{
    public WorkspaceObject(String uid)
    {
        super(uid);
    }
}

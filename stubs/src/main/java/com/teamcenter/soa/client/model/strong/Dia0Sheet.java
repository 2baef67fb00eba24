package com.teamcenter.soa.client.model.strong;

/**
 * Stand-in for the client framework's strong class Dia0Sheet.
 */
public class Dia0Sheet extends WorkspaceObject
{
    public Dia0Sheet(String uid)
    {
        super(uid);
    }
}

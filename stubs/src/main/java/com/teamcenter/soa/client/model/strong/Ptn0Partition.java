package com.teamcenter.soa.client.model.strong;

/**
 * Stand-in for the client framework's strong class Ptn0Partition.
 */
public class Ptn0Partition extends WorkspaceObject
{
    public Ptn0Partition(String uid)
    {
        super(uid);
    }
}

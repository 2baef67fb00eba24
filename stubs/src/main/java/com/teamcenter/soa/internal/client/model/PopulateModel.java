package com.teamcenter.soa.internal.client.model;

import java.util.concurrent.locks.ReentrantLock;

import com.teamcenter.soa.client.model.ClientDataModel;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.StrongObjectFactory;

/**
 * Stand-in for the client framework's PopulateModel, a connection's model manager: it puts the
 * objects of a reply into the connection's ClientDataModel and resolves wire references to them.
 */
public class PopulateModel
{
    /** The uid that stands for a null reference on the wire. */
    public static final String NULL_UID = "AAAAAAAAAAAAAA";

    private final ClientDataModel clientDataModel;
    private final ReentrantLock lock = new ReentrantLock();

    public PopulateModel(ClientDataModel clientDataModel)
    {
        this.clientDataModel = clientDataModel;
    }

    public void lockModel()
    {
        lock.lock();
    }

    /** Callers release in finally, also when the call failed before it took the lock. */
    public void unlockModel()
    {
        if (lock.isHeldByCurrentThread())
        {
            lock.unlock();
        }
    }

    /** Holds each listed object; an object the model already holds for a uid is kept. */
    public ServiceData loadServiceData(com.teamcenter.schemas.soa._2006_03.base.ServiceData wire)
    {
        for (com.teamcenter.schemas.soa._2006_03.base.ModelObject object : wire.getDataObjects())
        {
            clientDataModel.getOrCreateObject(object.getUid(),
                uid -> StrongObjectFactory.newObject(object.getClassName(), uid));
        }
        return new ServiceData();
    }

    /** The model's object for the reference's uid; null for the placeholder uid. */
    public ModelObject loadObjectData(com.teamcenter.schemas.soa._2006_03.base.ModelObject wire)
    {
        return NULL_UID.equals(wire.getUid()) ? null : clientDataModel.getObject(wire.getUid());
    }
}

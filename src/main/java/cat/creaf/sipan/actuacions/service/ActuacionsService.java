package cat.creaf.sipan.actuacions.service;

import MSeguretatObj.Usuari;

import java.util.List;

/** Permisos sobre les actuacions, a partir dels rols ROLE_ACTUACIONS de l'usuari */
public class ActuacionsService implements IActuacionsService
{
    public List getOrganitzacionsAmbPermisVisualitzacioActuacions( Usuari usuari )
    {
        // Also matches ROLE_ACTUACIONS_EDICIO and any other role whose name contains this one.
        return usuari.getOrganitzacionsAmbRol( "ROLE_ACTUACIONS" );
    }
}

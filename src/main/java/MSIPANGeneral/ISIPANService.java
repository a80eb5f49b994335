package MSIPANGeneral;

import java.util.List;

/** Accés a les dades generals de SIPAN */
public interface ISIPANService
{
    /**
     * All rows of the entity named nomObj, with no order and no paging.
     */
    public List getTotObjectesTaula( String nomObj );

    // ordenacio: "element.<propietat>" o null; inici i num: -1 vol dir des de la primera fila / totes les files
    public List getTotObjectesTaula( String nomObj, String ordenacio, String dir, int inici, int num );

    public int getElementsTaulaCount( String nomObj );

    /**
     * idOrganitzacio must be numeric; the result is ordered by user name.
     */
    public List getTecnics( String idOrganitzacio );

    public List getProvincies();
}

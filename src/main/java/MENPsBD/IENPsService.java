package MENPsBD;

/** Servei dels ENPs: MapaIntegradorController només el guarda */
public interface IENPsService
{
}

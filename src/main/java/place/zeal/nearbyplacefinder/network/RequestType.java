/*
 * Tags each fetch so that callbacks can tell which request finished; only the places fetch exists.
 */
package place.zeal.nearbyplacefinder.network;

public enum RequestType
{

    //GET
    NETWORK_TASK_GET_PLACES,

}

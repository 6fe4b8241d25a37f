/*
 * Holds one destination screen's payload as five independent lists: places around, journeys,
 * travel entries, scenic spots and advertisements. Each setter stores the list it is given and
 * each getter returns that same list, with no copying. A caller that mutates a returned list
 * therefore changes what every other reader of this object sees. Fields start null and stay null
 * until set, so readers must check each list before iterating.
 */
package com.dorrevio.railtravel.news.model;

import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.DestinationAroundModel;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;

import java.util.List;

public class DestinationModel<T> {
    /**
     * DestinationAroundModel overrides neither equals nor hashCode, so contains and remove on this
     * list match elements by reference only.
     */
    private List<DestinationAroundModel> destinationaround;

    private List<DestinationJourneyModel> destinationjourney;

    private List<DestinationTravelModel> destinationtravel;

    private List<DestinationScenicModel> destinationscenic;

    private List<CommonAdvModel> advertisement;

    public List<DestinationAroundModel> getDestinationaround() {
        return destinationaround;
    }

    public void setDestinationaround(List<DestinationAroundModel> destinationaround) {
        this.destinationaround = destinationaround;
    }

    public List<DestinationJourneyModel> getDestinationjourney() {
        return destinationjourney;
    }

    public void setDestinationjourney(List<DestinationJourneyModel> destinationjourney) {
        this.destinationjourney = destinationjourney;
    }

    public List<DestinationTravelModel> getDestinationtravel() {
        return destinationtravel;
    }

    public void setDestinationtravel(List<DestinationTravelModel> destinationtravel) {
        this.destinationtravel = destinationtravel;
    }

    public List<DestinationScenicModel> getDestinationscenic() {
        return destinationscenic;
    }

    public void setDestinationscenic(List<DestinationScenicModel> destinationscenic) {
        this.destinationscenic = destinationscenic;
    }

    public List<CommonAdvModel> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<CommonAdvModel> advertisement) {
        this.advertisement = advertisement;
    }
}

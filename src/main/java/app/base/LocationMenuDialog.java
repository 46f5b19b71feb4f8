/*
 * Dialog that lets the user choose among a located city's optional names. The constructor builds
 * the list only when there are at least two names; otherwise it sets singleItem and show does
 * nothing. Choosing a name different from the current one builds a CityData: names and coordinates
 * come from the dialog's snapshot, and the rest comes from the repository's stored entry for the
 * same id. It then starts a new search with that id and the located flag. The dialog hides and
 * ignores any further choice.
 */
package app.base;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CityData;
import app.data.CityRepository;
import app.data.WeatherData;
import app.model.WeatherRequest;
import app.pro.ViewInflater;
import app.res.Ids;
import app.res.Layouts;

import androidx.viewbinding.ViewBindings;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Objects;

import ui.list.DataViewHolder;

public final class LocationMenuDialog extends BaseDialog {
    public final WeatherData location;
    /**
     * Shared by all rows. Rapid repeat taps are dropped before the row's tagged name is passed on.
     */
    public final DataViewHolder.OnItemClickListener clickListener = new DataViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(DataViewHolder holder) {
            if(ViewInflater.isRapidCall()){
                return;
            }
            String newCity = (String) holder.tag;
            onCitySelected(newCity);
        }
    };
    /**
     * Set after the first accepted choice, so a second tap before the dialog hides cannot start
     * another search.
     */
    public boolean handled = false;
    public boolean singleItem = false;

    public LocationMenuDialog(BaseFragmentActivity activity, WeatherData location) {
        super(activity);
        this.location = location;
        WeatherRequest request = location.cityData;
        ArrayList<String> cities = request.getOptionalCityNames();
        if (cities.size() > 1) {
            View view = this.inflater.inflate(Layouts._base_dialog_location_menu, this.card, false);
            this.card.addView(view);
            int viewId = Ids.base_dialog_RecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
            if (recyclerView != null) {
                viewId = Ids.base_dialog_tv_title;
                // Only the title's presence is checked; the view itself is not used further.
                if ((FontScaleTextView) ViewBindings.findChildViewById(view, viewId) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    // With more than five names the list height is capped at five and a half rows
                    // plus padding, so part of a sixth row shows. For example, 48px rows give
                    // 264px plus padding.
                    if (cities.size() > 5) {
                        View inflate = this.inflater.inflate(Layouts._base_dialog_location_menu_item, recyclerView, false);
                        // Measures the row unconstrained in both directions to get its natural
                        // height.
                        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int heightPx = inflate.getMeasuredHeight();
                        ((ConstraintLayout.LayoutParams) recyclerView.getLayoutParams()).height = (int) (heightPx * 5.5f + (recyclerView.getPaddingTop()) + (recyclerView.getPaddingBottom()));
                    }
                    LocationMenuAdapter adapter = new LocationMenuAdapter(this);
                    recyclerView.setAdapter(adapter);
                    adapter.setItems(cities);
                    // The success path returns here; reaching the code below means a required
                    // child view was absent.
                    return;
                }
            }
            // the inflated layout lacks one of the required views
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }else{
            singleItem = true;
        }
    }

    private void onCitySelected(String newCity) {
        if (handled) {
            return;
        }
        WeatherRequest request = location.cityData;
        // Objects.equals treats two nulls as equal; choosing the current name skips the search and
        // only hides the dialog.
        if (!Objects.equals(request.cityName, newCity)) {
            int id = request.cityId;
            ArrayList<String> nameList = request.getOptionalCityNames();
            String city = request.locationName;
            double latitude = request.latitude;
            double longitude = request.longitude;

            // If the city was removed in the meantime, no search starts, but the dialog still
            // hides.
            WeatherData currentData = CityRepository.findCityById(id);
            if(currentData != null) {
                WeatherRequest httpData = currentData.cityData;
                CityData cityData = new CityData();
                cityData.cityName = newCity;
                cityData.nameList = nameList;
                cityData.secondaryName = city;
                cityData.latitude = latitude;
                cityData.longitude = longitude;
                cityData.countryId = httpData.countryId;
                cityData.countryName = httpData.countryName;
                cityData.regionName = httpData.regionName;
                cityData.gmtOffset = httpData.timezoneGmtOffset;
                cityData.timezoneName = httpData.timezoneGmtId;
                cityData.adminName = httpData.adminName;
                cityData.cityKey = httpData.cityKey;
                cityData.accuKey = httpData.accuCityKey;
                cityData.altKey = httpData.worldWeatherOnlineCityKey;
                cityData.altName = httpData.weatherBitCityKey;
                cityData.altRegion = httpData.openWeatherCityKey;
                cityData.altCountry = httpData.latLonCityKey;
                // Passes the city's own id and located flag along with the rebuilt data.
                CityRepository.startSearch(cityData, httpData.isLocatedCity, id, null);
            }
        }
        hide();
        handled = true;
    }

    @Override
    public final void show() {
        // Dialogs with a single name never appear, so callers can construct and show them without
        // checking.
        if(singleItem){
            return;
        }
        super.show();
    }
}

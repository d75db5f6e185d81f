package measurement;

/** Uploads rows to the sGTM server; the answers go through TaskRunner.onResponse. */
public final class SgtmUploader extends Component {
    public final MeasurementService service;

    SgtmUploader(MeasurementService owner) {
        super(owner);
        this.service = owner;
    }
}
